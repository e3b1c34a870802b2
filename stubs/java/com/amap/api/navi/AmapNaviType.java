// Stand-in for the AMap navigation SDK (com.amap.api.navi.AmapNaviType): how the route is travelled.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE, MOTORCYCLE
}
