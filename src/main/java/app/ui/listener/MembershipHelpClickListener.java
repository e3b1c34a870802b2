/*
 * Opens a fixed membership help page in the in-app web view, started from the membership screen's
 * context, whichever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;

public final class MembershipHelpClickListener implements View.OnClickListener {
    public final OpenMembershipActivity activity;

    public MembershipHelpClickListener(OpenMembershipActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        H5WebviewActivity.start(activity.mContext, "http://cms.vendor.example/content/page?id=270");
    }
}
