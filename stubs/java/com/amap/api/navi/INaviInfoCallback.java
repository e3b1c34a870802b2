// Stand-in for the AMap navigation SDK (com.amap.api.navi.INaviInfoCallback): hears what the route page did.
package com.amap.api.navi;

public interface INaviInfoCallback {
    /** The route page was opened for this request. */
    void onCalculateRouteSuccess(int[] routeIds);
}
