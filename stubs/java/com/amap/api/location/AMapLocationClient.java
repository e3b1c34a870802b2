// Stand-in for the AMap SDK (com.amap.api.location.AMapLocationClient). There is no device or AMap
// location service here: the fix comes from the system property "app.location", written
// "lng,lat[,city[,cityCode[,address]]]" (default: West Lake, Hangzhou). It is reported to the listener
// on the main thread, once or every interval until stopLocation, as the option says.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String PROPERTY = "app.location";
    public static final String DEFAULT_LOCATION = "120.155070,30.274084,杭州市,0571,浙江省杭州市西湖区";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readLocation();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                MAIN.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * Only a null context is rejected here. The AMap SDK constructor also throws when the
     * privacy-consent calls updatePrivacyShow and updatePrivacyAgree have not been made first.
     */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new Exception("context is null");
        }
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        MAIN.removeCallbacks(report);
        started = true;
        MAIN.post(report);
    }

    public void stopLocation() {
        started = false;
        MAIN.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix that the setting describes; a malformed setting gives error code 1. */
    public static AMapLocation readLocation() {
        String value = System.getProperty(PROPERTY, DEFAULT_LOCATION);
        String[] parts = value.split(",");
        AMapLocation location = new AMapLocation("lbs");
        try {
            location.setLongitude(Double.parseDouble(parts[0].trim()));
            location.setLatitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            location.setErrorInfo(PROPERTY + " should be \"lng,lat\": " + value);
            return location;
        }
        location.setTime(System.currentTimeMillis());
        location.setAccuracy(30f);
        if (parts.length > 2) {
            location.setCity(parts[2].trim());
        }
        if (parts.length > 3) {
            location.setCityCode(parts[3].trim());
        }
        if (parts.length > 4) {
            location.setAddress(parts[4].trim());
        }
        return location;
    }
}
