/*
 * Tracks the AMap camera on the nearby selection map. Only the end of a move is handled: the new
 * target is logged and saved on the activity as centerPoint.
 */
package app.ui.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

import app.lib.common.util.Logger2;

public class MapCameraChangeListener implements AMap.OnCameraChangeListener {
    public final MapNearbySelectActivity mapActivity;

    public MapCameraChangeListener(MapNearbySelectActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Positions reported during a move are ignored, so centerPoint holds the target of the last
     * finished move.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Logger2.debug("onCameraChangeFinish: " + cameraPosition.toString());
        // 记录地图移动后的中心点
        mapActivity.centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }
}
