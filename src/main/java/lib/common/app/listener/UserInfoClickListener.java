/*
 * Settings entry for the account. A signed-out user is sent to login. A signed-in user gets an
 * alert showing id, phone, nickname and membership.
 */
package lib.common.app.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.privevia.user.api.domain.UserDO;
import com.privevia.xunjituoke.activity.SettingActivity;

import app.core.user.UserManager;
import util.AppUtils;

/**
 * 用户信息：已登录时显示账号信息，未登录时去登录
 */
public final class UserInfoClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public UserInfoClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // The login check comes first, so the user lookup below runs only for a signed-in session.
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(activity.mContext, null);
            return;
        }
        UserDO user = UserManager.getUser();
        // An empty or null phone or nickname shows as "--". isVip chooses between the
        // premium-member and ordinary-user labels.
        String message = "用户ID：" + user.getId()
                + "\n手机号：" + (TextUtils.isEmpty(user.getPhone()) ? "--" : user.getPhone())
                + "\n昵称：" + (TextUtils.isEmpty(user.getNickname()) ? "--" : user.getNickname())
                + "\n会员：" + (UserManager.isVip() ? "尊享会员" : "普通用户");
        new AlertDialog.Builder(activity.mContext)
                .setTitle("用户信息")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
