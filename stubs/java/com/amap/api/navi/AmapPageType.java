// Stand-in for the AMap navigation SDK (com.amap.api.navi.AmapPageType): which page the route launcher opens.
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}
