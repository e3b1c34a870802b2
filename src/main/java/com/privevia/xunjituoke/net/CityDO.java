/*
 * A city with its code, a selection flag and its list of counties.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;
import java.util.List;

public class CityDO implements Serializable {

  public String city;
  public String city_code;
  public boolean isSelect;
  public List<CountyDO> listCounty;
}
