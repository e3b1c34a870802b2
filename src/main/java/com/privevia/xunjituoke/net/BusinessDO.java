/*
 * Plain Serializable holder with public fields only, so a parser or caller fills them directly;
 * isSelect travels with the reply fields.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * One business row of searchBusiness.
 */
public class BusinessDO implements Serializable {

    public String name;
    public String phone;
    public String adress;
    public String province;
    public String city;
    public String county;
    public String trade;
    public boolean isSelect;
}
