/*
 * Finishes the nearby picker's activity on click. The static callback is not cleared here, so it
 * remains set after the picker closes.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

/**
 * Closes the nearby picker without calling callback.
 */
public class NearbyCloseClickListener implements View.OnClickListener {
    public final MapNearbySelectActivity activity;

    public NearbyCloseClickListener(MapNearbySelectActivity nearbySelectActivity) {
        this.activity = nearbySelectActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
