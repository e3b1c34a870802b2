/*
 * Confirms the nearby picker. When a callback is registered, it looks for the first item marked
 * selected in the adapter and passes it to the callback, or shows a message if none is marked. The
 * activity is then finished either way.
 */
package app.ui.listener;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;

import java.util.Iterator;

import app.common.CommonUtil;

public class NearbyConfirmClickListener implements View.OnClickListener {
    public final MapNearbySelectActivity activity;

    public NearbyConfirmClickListener(MapNearbySelectActivity nearbySelectActivity) {
        this.activity = nearbySelectActivity;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, the click does nothing and the picker stays open.
        if (MapNearbySelectActivity.callback != null) {
            // Find the first checked place
            Iterator<MapNearbySelectActivity.PoiItem> iterator = this.activity.adapter.dataList.iterator();
            MapNearbySelectActivity.PoiItem poi;
            // Each pass takes the next item and the loop stops on the first selected one; an
            // exhausted iterator sets poi to null, so an empty list acts like no selection.
            // Example: items A, B (selected), C (selected) give B only.
            do {
                if (!iterator.hasNext()) {
                    poi = null;
                    break;
                }
                poi = iterator.next();
            } while (!poi.selected);
            // The fragment's text, camera and search mode change only when a place was checked.
            if (poi != null) {
                MapNearbySelectActivity.callback.onSelectListener(poi);
            } else {
                CommonUtil.showMessage("\u672a\u9009\u62e9\u5730\u70b9");
            }
            this.activity.finish();
        }
    }
}
