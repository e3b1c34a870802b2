/*
 * Plain Serializable holder with public fields filled from a reply, plus an isSelect flag kept
 * beside the place fields.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * A place of searchBusinessCity: a province, city or county that has businesses.
 */
public class BusinessCityDO implements Serializable {

    public String trade;
    public String province;
    public String city;
    public String county;
    public boolean isSelect;
}
