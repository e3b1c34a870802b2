/*
 * Opens the page URL held in CmsPageUrls in the in-app H5 web view, using the settings activity's
 * context, on each click.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.xunjituoke.activity.SettingActivity;

import app.web.config.CmsPageUrls;

public final class AgreementClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    public AgreementClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // The URL is read at click time, so the current value of CmsPageUrls.pageUrl is used even
        // if it changed after this listener was created.
        String url = CmsPageUrls.pageUrl;
        H5WebviewActivity.start(settingActivity.mContext, url);
    }
}
