/*
 * Settings screen that shows the app version, links each row to its own click listener, and shows
 * the logout row only while a user is logged in. It checks login state again in onRestart, so a
 * login or logout done on a screen opened from here shows up on return.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.listener.AgreementClickListener;
import lib.common.app.listener.BackClickListener;
import app.ui.listener.FeedbackClickListener;
import lib.common.app.listener.FileManagerClickListener;
import app.ui.listener.SettingHelpListener;
import app.ui.listener.SettingPolicyListener;
import app.ui.listener.SettingsDialogListener;
import lib.common.app.listener.UserAgreementClickListener;
import lib.common.app.listener.UserInfoClickListener;

import app.core.user.UserManager;

import com.privevia.base.app.Activity;
import com.privevia.base.util.AppInfoUtil;
import com.privevia.xunjituoke.R;

public class SettingActivity extends Activity {

    public TextView versionText;
    public TextView logoutText;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        versionText=findViewById(R.id.tv_user_version);
        logoutText=findViewById(R.id.tv_logout);

        setStatusTextColor(false);
        // The version text is read at runtime through AppInfoUtil with the base class's mContext.
        versionText.setText(AppInfoUtil.getVersionName(mContext));

        // The same visibility rule is repeated in onRestart, so the two copies must change
        // together.
        if(UserManager.isLogin()){
            logoutText.setVisibility(View.VISIBLE);
        } else {
            logoutText.setVisibility(View.GONE);
        }

        findViewById(R.id.im_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tv_feedback).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.tv_apply_for_invoice).setOnClickListener(new SettingPolicyListener(this));
        findViewById(R.id.tv_service).setOnClickListener(new SettingHelpListener(this));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new AgreementClickListener(this));
        findViewById(R.id.tv_user_agreement).setOnClickListener(new UserAgreementClickListener(this));
        findViewById(R.id.tv_file_manager).setOnClickListener(new FileManagerClickListener(this));
        // Same view as logoutText, so this listener is attached even while the row is hidden.
        findViewById(R.id.tv_logout).setOnClickListener(new SettingsDialogListener(this));
        findViewById(R.id.tv_user_info).setOnClickListener(new UserInfoClickListener(this));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(UserManager.isLogin()){
            logoutText.setVisibility(View.VISIBLE);
        } else {
            logoutText.setVisibility(View.GONE);
        }
    }
}
