package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.SelectTypeActivity;

/**
 * Sends the screen's selected parent item back to the caller under "key_result" with RESULT_OK,
 * then finishes the screen so the caller gets that item.
 */
public final class SelectTypeResultListener implements View.OnClickListener {
    public final SelectTypeActivity activity;

    public SelectTypeResultListener(SelectTypeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("key_result", activity.parentItem);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
