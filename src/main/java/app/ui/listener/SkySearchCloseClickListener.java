/*
 * Closes the search page by finishing its activity on each click, with no result set for the
 * caller.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SkySearchActivity;

public final class SkySearchCloseClickListener implements View.OnClickListener {
    public final SkySearchActivity activity;

    public SkySearchCloseClickListener(SkySearchActivity skySearchActivity) {
        this.activity = skySearchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
