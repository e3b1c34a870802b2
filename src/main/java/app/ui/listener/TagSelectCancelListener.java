/*
 * Cancels tag selection by finishing the screen without writing any tag links.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.TagSelectActivity;

public final class TagSelectCancelListener implements View.OnClickListener {
    public final TagSelectActivity activity;

    public TagSelectCancelListener(TagSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
