/*
 * Returns the screen's selected parent item to the caller under "key_result" with RESULT_OK. It
 * then finishes the screen, and the caller receives that result.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.SelectTypeActivity;

public final class SelectTypeConfirmListener implements View.OnClickListener {
    public final SelectTypeActivity activity;

    public SelectTypeConfirmListener(SelectTypeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("key_result", activity.parentItem);
        // The result must be set before finish, since the activity hands its result back when it
        // finishes.
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
