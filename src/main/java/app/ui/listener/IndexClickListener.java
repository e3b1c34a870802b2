/*
 * Forwards every click to the index activity's selectTab, passing the clicked view through
 * unchanged.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.IndexActivity;

public final class IndexClickListener implements View.OnClickListener {
    public final IndexActivity activity;

    public IndexClickListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectTab(view);
    }
}
