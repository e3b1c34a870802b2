package app.ui.listener;

import com.amap.api.services.poisearch.PoiSearchV2;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

/**
 * Keeps the nearby-select activity for use as a PoiSearchV2.a_2 listener.
 */
public class PoiSearchListener implements PoiSearchV2.a_2 {
    public final MapNearbySelectActivity activity;

    public PoiSearchListener(MapNearbySelectActivity nearbySelectActivity) {
        this.activity = nearbySelectActivity;
    }
}
