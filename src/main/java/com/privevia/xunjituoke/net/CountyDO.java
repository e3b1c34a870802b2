/*
 * A county with its code and a selection flag, nested under CityDO.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

public class CountyDO implements Serializable {
  public String county;
  public String county_code;
  public boolean isSelect;
}
