/*
 * Closes the call log page by finishing its activity on click, with no result set for the caller.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.CallLogActivity;

public final class CallLogCloseListener implements View.OnClickListener {
    public final CallLogActivity activity;

    public CallLogCloseListener(CallLogActivity callLogActivity) {
        this.activity = callLogActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
