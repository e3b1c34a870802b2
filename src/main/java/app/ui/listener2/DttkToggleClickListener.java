/*
 * Flips the boolean kept in the data type view's tag and then asks the fragment to toggle its map
 * view, so the tag has to be updated before the toggle.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.DttkFragment;

public final class DttkToggleClickListener implements View.OnClickListener{

    private final DttkFragment fragment;

    public DttkToggleClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The tag must already hold a Boolean, because a null tag fails on unboxing.
        boolean mapShown = (Boolean) fragment.dataTypeView.getTag();
        fragment.dataTypeView.setTag(!mapShown);
        fragment.toggleMapView();
    }
}
