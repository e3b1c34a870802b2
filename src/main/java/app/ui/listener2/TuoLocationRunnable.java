/*
 * Fills in the fragment's city from the last known location, setting both the displayed name and
 * the city code.
 */
package app.ui.listener2;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.privevia.xunjituoke.fragment.TuoFragment;
import util.AppUtils;

public final class TuoLocationRunnable implements Runnable{

    private final TuoFragment fragment;

    public TuoLocationRunnable(TuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AMapLocation loc = AppUtils.lastLocation;
        // Runs only while no city code is set and a location exists, so a city that has already
        // been chosen is never overwritten.
        if (fragment.cityText != null
                && loc != null
                && TextUtils.isEmpty(fragment.cityCode)) {
            fragment.cityText.setText(loc.getCity());
            fragment.cityCode = loc.getCityCode();
        }
    }
}
