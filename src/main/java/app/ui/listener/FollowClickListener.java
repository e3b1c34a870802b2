/*
 * Saves the selected search results as followed places for the current user. With no selection it
 * shows a toast and stops, and without a login it routes to the login flow. Otherwise each
 * selected PoiDB is stamped with the user id and saved, a count toast appears and follow mode is
 * toggled.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.SkySearchActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import app.core.user.UserManager;
import util.AppUtils;

public final class FollowClickListener implements View.OnClickListener {
    public final SkySearchActivity skySearchActivity;

    public FollowClickListener(SkySearchActivity skySearchActivity) {
        this.skySearchActivity = skySearchActivity;
    }

    @Override
    public final void onClick(View view) {
        if (skySearchActivity.selectedCount <= 0) {
            Application.getInstance().showToast(R.string.sky_select_follow_data);
            return;
        }
        if (UserManager.isLoggedIn()) {
            // Walks every adapter item and acts only on those with isSelect set; selectedCount
            // feeds the toast and does not limit this loop.
            for (PoiDB poiDB : skySearchActivity.poiAdapter.getItems()) {
                if (poiDB.isSelect()) {
                    poiDB.setUserId(String.valueOf(UserManager.getCurrentUser().id));
                    // Keyed on poiId plus userId: an existing row for this place and user is
                    // updated, otherwise one is inserted, so two users following one place get
                    // separate rows.
                    poiDB.saveOrUpdate("poiId = ? and userId = ?", poiDB.getPoiId(), String.valueOf(UserManager.getCurrentUser().id));
                }
            }
            Application.getInstance().showToast(String.format(skySearchActivity.getString(R.string.sky_follow_num_format), skySearchActivity.selectedCount));
            skySearchActivity.toggleFollowMode();
            return;
        }
        AppUtils.navigateToLogin(skySearchActivity, null);
    }
}
