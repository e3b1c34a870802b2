package app.ui.listener;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.fragment.MapNearbyFragment$PoiClickListener$PoiListener;

import java.util.Iterator;

import app.common.CommonUtil;

/**
 * Passes the first checked place to the nearby fragment and closes the picker.
 */
public class NearbyConfirmClickListener implements View.OnClickListener {
    public final MapNearbySelectActivity activity;

    public NearbyConfirmClickListener(MapNearbySelectActivity nearbySelectActivity) {
        this.activity = nearbySelectActivity;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, the click does nothing and the picker stays open.
        if (MapNearbySelectActivity.poiSelectCallback != null) {
            // Find the first checked place
            Iterator<MapNearbySelectActivity.NearbyPoi> iterator = this.activity.poiAdapter.dataList.iterator();
            // Only the first checked place counts, and an empty list gives null.
            MapNearbySelectActivity.NearbyPoi poi;
            do {
                if (!iterator.hasNext()) {
                    poi = null;
                    break;
                }
                poi = iterator.next();
            } while (!poi.checked);
            MapNearbyFragment$PoiClickListener$PoiListener poiListener = (MapNearbyFragment$PoiClickListener$PoiListener) MapNearbySelectActivity.poiSelectCallback;
            // The fragment's text, camera and locationMode change only when a place was checked.
            if (poi != null) {
                MapNearbyFragment fragment = poiListener.this$1.this$0;
                fragment.selectedPoi = poi;
                fragment.locationText.setText(poi.title);
                fragment.aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(poi.point.getLatitude(),
                        poi.point.getLongitude())));
                fragment.locationMode = 1;
            } else {
                CommonUtil.showMessage("\u672a\u9009\u62e9\u5730\u70b9");
            }
            // The picker closes even when no place was checked.
            this.activity.finish();
        }
    }
}
