/*
 * Saves the selected POIs as followed by the current user. It rejects the click with a toast when
 * nothing is selected and sends guests to login. Otherwise it stamps each selected item with the
 * user id, saves it, toasts the followed count and leaves follow mode.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.DttkFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import app.core.user.UserManager;
import util.AppUtils;

import java.util.List;

public final class PoiFollowClickListener implements View.OnClickListener{

    private final DttkFragment fragment;

    public PoiFollowClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Checked before login, so a guest with nothing selected sees the selection hint instead
        // of the login screen.
        if (fragment.selectedCount <= 0) {
            Application.getInstance().showToast(R.string.sky_select_follow_data);
            return;
        }
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(fragment.mContext, null);
            return;
        }
        List<PoiDB> pois = fragment.poiAdapter.getItems();
        for (PoiDB poi : pois) {
            if (poi.isSelect()) {
                poi.setUserId(String.valueOf(UserManager.getCurrentUser().id));
                // The where clause matches on both POI id and user id, so following the same POI
                // again for the same user targets the existing row.
                poi.saveOrUpdate("poiId = ? and userId = ?", poi.getPoiId(), String.valueOf(UserManager.getCurrentUser().id));
            }
        }
        String string = fragment.getString(R.string.sky_follow_num_format);
        Object[] formatArgs = new Object[]{fragment.selectedCount};
        Application.getInstance().showToast(String.format(string, formatArgs));
        fragment.toggleFollowMode();
    }
}
