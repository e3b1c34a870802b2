/*
 * Click handler that closes the tag list screen by finishing its activity, whichever view is
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.TagSelectListActivity;

public final class TagSelectListCloseListener implements View.OnClickListener {
    public final TagSelectListActivity activity;

    public TagSelectListCloseListener(TagSelectListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
