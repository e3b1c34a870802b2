/*
 * Top of the province, city and county tree, where each level carries a code and a selection flag.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;
import java.util.List;

public class ProvinceDO implements Serializable {

  public String province;
  public String province_code;
  public boolean isSelect;
  public List<CityDO> listCity;


}
