/*
 * Click handler that swaps which of the fragment's list and map views is visible.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.MapNearbyFragment;

public class ToggleViewListener implements View.OnClickListener {
    public final MapNearbyFragment fragment;

    public ToggleViewListener(MapNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, including GONE, switches to the list; the hidden view uses
        // INVISIBLE, so it keeps its layout space.
        if (fragment.listView.getVisibility() == View.VISIBLE) {
            fragment.listView.setVisibility(View.INVISIBLE);
            fragment.mapView.setVisibility(View.VISIBLE);
        } else {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.mapView.setVisibility(View.INVISIBLE);
        }
    }
}
