/*
 * Gates follow mode on membership. A non-member is shown the open-membership dialog, and a member
 * toggles the search page's follow mode. Login is checked later, in FollowClickListener, when the
 * selected items are saved.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import com.privevia.xunjituoke.activity.SkySearchActivity;

import app.dialog.OpenMembershipDialog;
import app.core.user.UserManager;

public final class FollowLoginClickListener implements View.OnClickListener {
    public final SkySearchActivity skySearchActivity;

    public FollowLoginClickListener(SkySearchActivity skySearchActivity) {
        this.skySearchActivity = skySearchActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean isVip = UserManager.isVip();
        Context context = skySearchActivity.mContext;
        if (!isVip) {
            new OpenMembershipDialog(context).show();
        } else {
            skySearchActivity.toggleFollowMode();
        }
    }
}
