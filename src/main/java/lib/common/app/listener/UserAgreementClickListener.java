/*
 * Opens the user agreement page in the in-app H5 web view, using the settings activity's context.
 */
package lib.common.app.listener;

import android.view.View;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.xunjituoke.activity.SettingActivity;

/**
 * 用户协议：与登录页同一个协议页面
 */
public final class UserAgreementClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public UserAgreementClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // The page address is a constant, so changing the page means editing this line.
        H5WebviewActivity.start(activity.mContext, "http://cms.example/content/page?id=266");
    }
}
