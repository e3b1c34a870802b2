/*
 * Opens FeedbackActivity from the settings page for a logged-in user. Anyone not logged in is
 * routed to the login flow through AppUtils.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.user.feedback.FeedbackActivity;
import com.privevia.xunjituoke.activity.SettingActivity;

import app.core.user.UserManager;
import util.AppUtils;
import app.common.CommonUtil;

public final class FeedbackClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public FeedbackClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        if (UserManager.isLoggedIn()) {
            Context context = settingActivity.mContext;
            // If this second read finds the user logged out, a short message is shown instead of
            // opening the feedback screen.
            if (!UserManager.isLoggedIn()) {
                CommonUtil.showMessage("\u8bf7\u5148\u767b\u5f55");
            } else {
                context.startActivity(new Intent(context, FeedbackActivity.class));
            }
        } else {
            AppUtils.navigateToLogin(settingActivity, null);
        }
    }
}
