/*
 * One-shot location listener: on the first fix it animates the fragment's map camera to that point
 * and then unregisters itself.
 */
package app.ui.listener2;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.privevia.xunjituoke.fragment.DttkFragment;

public final class LocationChangeListener implements AMap.OnMyLocationChangeListener {
    public final DttkFragment fragment;

    public LocationChangeListener(final DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMyLocationChange(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Zoom 16 with tilt 0 and bearing 0 gives a flat, north-up view centred on the fix.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16.0F, 0.0F, 0.0F));
        // The removal that follows uses fragment.locationListener, so the one-shot behaviour holds
        // only if that field refers to this instance.
        fragment.aMap.animateCamera(update);
        // 只定位一次
        fragment.aMap.removeOnMyLocationChangeListener(fragment.locationListener);
    }
}
