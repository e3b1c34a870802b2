/*
 * Saves one POI from a DttkNewFragment list row for the current user, but only after two gates: a
 * logged-out user is sent to login, and a non-member sees the membership dialog.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import app.dialog.OpenMembershipDialog;
import app.core.user.UserManager;
import util.AppUtils;

public final class PoiSaveClickListener implements View.OnClickListener {
    public final DttkNewFragment.ListAdapter adapter;
    public final PoiDB poi;

    public PoiSaveClickListener(DttkNewFragment.ListAdapter adapter, PoiDB poi) {
        this.adapter = adapter;
        this.poi = poi;
    }
    @Override
    public final void onClick(View view) {
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(view.getContext(), null);
        } else if (!UserManager.isMember()) {
            new OpenMembershipDialog(view.getContext()).show();
        } else {
            poi.setUserId(String.valueOf(UserManager.getCurrentUser().id));
            // Upsert keyed on poiId and userId, so tapping again updates the same row instead of
            // adding a duplicate.
            poi.saveOrUpdate("poiId = ? and userId = ?", poi.getPoiId(),
                    String.valueOf(UserManager.getCurrentUser().id));
        }
    }
}
