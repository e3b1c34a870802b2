package app.ui.listener2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.CallLogActivity;
import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerCallLogClickListener implements View.OnClickListener {
    private final /* synthetic */ CustomerFragment f$0;

    public /* synthetic */ CustomerCallLogClickListener(CustomerFragment customerFragment) {
        this.f$0 = customerFragment;
    }

    /**
     * Opens the call log screen using the fragment's stored context.
     */
    public final void onClick(View view) {
        Context context = f$0.mContext;
		Intent intent = new Intent();
		intent.setClass(context, CallLogActivity.class);
		context.startActivity(intent);
    }
}
