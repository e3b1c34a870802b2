/*
 * Applies the last known location to the fragment by putting the city name in the city view and
 * then toggling the map view.
 */
package app.ui.listener2;

import com.amap.api.location.AMapLocation;
import com.privevia.xunjituoke.fragment.DttkFragment;
import util.AppUtils;

public final class LocationUpdateRunnable implements Runnable{

    private final DttkFragment fragment;

    public LocationUpdateRunnable(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AMapLocation loc = AppUtils.lastLocation;
        // Does nothing until the city view exists and a location has been recorded.
        if (fragment.cityView != null && loc != null) {
            fragment.cityView.setText(loc.getCity());
            fragment.toggleMapView();
        }
    }
}
