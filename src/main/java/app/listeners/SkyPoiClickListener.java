/*
 * Click handler for a POI row that saves the POI for the logged-in user, or sends the user to the
 * login screen first.
 */
package app.listeners;

import android.view.View;

import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.viewHolder.SkyPoiViewHolder;

import app.core.user.UserManager;
import util.AppUtils;

public final class SkyPoiClickListener implements View.OnClickListener {
    public final SkyPoiViewHolder holder;
    public final PoiDB poi;

    @Override
    public final void onClick(View view) {
        // When logged in, the POI is stamped with the current user's id and saved or updated where
        // both poiId and userId match, so each user keeps one row per POI. The holder is then
        // rebound to show the saved state.
        if (UserManager.isLogin()) {
            poi.setUserId(String.valueOf(UserManager.getUser().id));
            poi.saveOrUpdate("poiId = ? and userId = ?", poi.getPoiId(), String.valueOf(UserManager.getUser().id));
            holder.onBind(poi);
            return;
        }
        // A user who is not logged in is only taken to the login screen, and nothing is saved.
        AppUtils.navigateToLogin(holder.mView.getContext(), null);
    }

    public SkyPoiClickListener(SkyPoiViewHolder skyPoiViewHolder, PoiDB poiDB) {
        this.holder = skyPoiViewHolder;
        this.poi = poiDB;
    }
}
