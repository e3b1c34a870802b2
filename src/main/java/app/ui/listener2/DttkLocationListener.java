package app.ui.listener2;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.privevia.xunjituoke.fragment.DttkNewFragment;

/**
 * Centres the map once on a location fix. It animates the camera to the fix at zoom 16 with no
 * tilt or bearing, then unregisters the fragment's location listener.
 */
public final class DttkLocationListener implements AMap.OnMyLocationChangeListener {
    private final DttkNewFragment fragment;

    public DttkLocationListener(DttkNewFragment dttkNewFragment) {
        this.fragment = dttkNewFragment;
    }

    public final void onMyLocationChange(Location location) {
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 16.0f, 0.0f, 0.0f));
		fragment.aMap.animateCamera(cameraUpdate);
		// Unregistering makes this a one-time centring, so later fixes no longer move the camera.
		fragment.aMap.removeOnMyLocationChangeListener(fragment.myLocationListener);
    }
}
