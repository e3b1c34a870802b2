/*
 * Opens the call log screen when the view is tapped, using an explicit intent built from the
 * customer fragment's stored context.
 */
package app.ui.listener2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.CallLogActivity;
import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerCallLogClickListener implements View.OnClickListener {
    private final CustomerFragment fragment;

    public CustomerCallLogClickListener(CustomerFragment customerFragment) {
        this.fragment = customerFragment;
    }

    public final void onClick(View view) {
        // The fragment's mContext, not the clicked view's context, starts the activity.
        Context context = fragment.mContext;
		Intent intent = new Intent();
		intent.setClass(context, CallLogActivity.class);
		context.startActivity(intent);
    }
}
