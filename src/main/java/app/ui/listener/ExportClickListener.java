/*
 * Starts an export of the selected search results. With nothing selected it shows a toast and
 * stops. A logged-in user sees a loading indicator while SkySearchExportTask is handed to the
 * application's runOnAsync. Anyone else is sent to the login flow.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.SkySearchActivity;

import app.core.user.UserManager;
import util.AppUtils;

public final class ExportClickListener implements View.OnClickListener {
    public final SkySearchActivity skySearchActivity;

    public ExportClickListener(SkySearchActivity skySearchActivity) {
        this.skySearchActivity = skySearchActivity;
    }

    @Override
    public final void onClick(View view) {
        // A zero or negative count both mean no selection.
        if (skySearchActivity.selectedCount <= 0) {
            Application.getInstance().showToast(R.string.sky_select_export_data);
            return;
        }
        if (UserManager.isLoggedIn()) {
            skySearchActivity.showLoading();
            Application.getInstance().runOnAsync(new SkySearchExportTask(skySearchActivity));
        } else {
            AppUtils.navigateToLogin(skySearchActivity, null);
        }
    }
}
