/*
 * Click handler that closes the type selection screen by finishing its activity, returning no
 * result of its own.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SelectTypeActivity;

public final class SelectTypeCloseListener implements View.OnClickListener {
    public final SelectTypeActivity activity;

    public SelectTypeCloseListener(SelectTypeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
