/*
 * Location source whose activate and deactivate do nothing, so a map given it gets no location
 * updates from this source.
 */
package app.ui.listener2;

import com.amap.api.maps.LocationSource;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;

/**
 * Empty implementation of LocationSource.
 */
public class EmptyLocationSource implements LocationSource {
    public EmptyLocationSource(MapNearbyFragment fragment) {
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }
}
