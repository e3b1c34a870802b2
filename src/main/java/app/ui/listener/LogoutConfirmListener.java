/*
 * A Runnable holding the settings screen, which it changes and then closes.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SettingActivity;

import app.common.CommonUtil;
import app.core.user.UserManager;

/**
 * Confirm of the logout dialog: clears the signed-in user and closes the settings screen, so the
 * My tab shows the signed-out state when it resumes.
 */
public final class LogoutConfirmListener implements Runnable {
    public final SettingActivity activity;

    public LogoutConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void run() {
        // The user is cleared before the screen finishes, so whatever resumes next already reads
        // the signed-out state.
        UserManager.logout();
        activity.logoutText.setVisibility(View.GONE);
        CommonUtil.showToast("已退出登录");
        activity.finish();
    }
}
