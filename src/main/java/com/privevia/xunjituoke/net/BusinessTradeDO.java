/*
 * Serializable holder of one label string plus an isSelect flag for picker lists.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * A business trade (category) label of searchBusinessTrade.
 */
public class BusinessTradeDO implements Serializable {

    public String trade;
    public boolean isSelect;
}
