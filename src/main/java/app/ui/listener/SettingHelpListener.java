/*
 * Opens a fixed settings help page in the in-app web view, started from the settings screen's
 * context, whichever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.xunjituoke.activity.SettingActivity;

public final class SettingHelpListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingHelpListener(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        H5WebviewActivity.start(activity.mContext,"http://cms.vendor.example/content/page?id=268");
    }
}
