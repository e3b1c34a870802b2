/*
 * Public fields only: list holds this page's BusinessDO rows, and totalSize and totalpage are
 * counts carried beside them.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;
import java.util.List;

/**
 * One page of searchBusiness.
 */
public class BusinessPageResultDO implements Serializable {

    public List<BusinessDO> list;
    public int totalSize;
    public int totalpage;
}
