/*
 * Starts locating the device on the nearby map screen when the bound view is clicked, by calling
 * startLocation on the activity.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

public class MapNearbySelectClickListener implements View.OnClickListener {
    public final MapNearbySelectActivity mapActivity;

    public MapNearbySelectClickListener(MapNearbySelectActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onClick(View v) {
        mapActivity.startLocation();
    }
}
