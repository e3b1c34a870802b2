package app.ui.listener;

import android.view.View;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.base.app.Activity;
import com.privevia.xunjituoke.activity.SettingActivity;

import app.web.config.CmsPageUrls;

/**
 * Opens the page at CmsPageUrls.pageUrl in the in-app web view.
 */
public final class AgreementClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public AgreementClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity settingActivity = this.activity;
        String url = CmsPageUrls.pageUrl;
        H5WebviewActivity.start(settingActivity.mContext, url);
    }
}
