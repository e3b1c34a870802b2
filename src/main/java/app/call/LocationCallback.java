/*
 * One-shot location listener: the first update with error code 0 stops the client, stores the
 * result in AppUtils.lastLocation and runs the callback. Each failed update is only logged, and
 * the client keeps running.
 */
package app.call;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import util.AppUtils;

public final class LocationCallback implements AMapLocationListener {
    public final Runnable callback;
    public final AMapLocationClient locationClient;

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            locationClient.stopLocation();
            AppUtils.lastLocation = aMapLocation;
            // lastLocation is set before the callback runs, so the callback can read the new
            // result from it.
            callback.run();
            return;
        }
        Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
    }

    public LocationCallback(AMapLocationClient aMapLocationClient, Runnable runnable) {
        this.locationClient = aMapLocationClient;
        this.callback = runnable;
    }
}
