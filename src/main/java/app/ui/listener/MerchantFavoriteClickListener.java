/*
 * Handles the favourite control on the merchant page. For a logged-in user, it stamps the user id
 * on the POI and deletes the stored PoiDB rows that match this POI id and user id through LitePal.
 * It then switches the layouts back to the follow option. Without a login, it opens the login flow
 * with no callback.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import org.litepal.LitePal;

import util.AppUtils;
import app.core.user.UserManager;

public final class MerchantFavoriteClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity activity;

    public MerchantFavoriteClickListener(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UserManager.isLoggedIn()) {
            // 取消收藏
            activity.poi.setUserId(String.valueOf(UserManager.getUser().id));
            // 删除poi
            LitePal.deleteAll(
                    PoiDB.class,
                    "poiId = ? and userId = ?",
                    activity.poi.getPoiId(),
                    String.valueOf(UserManager.getUser().id)
            );
            // 更新显示
            activity.followLayout.setVisibility(View.VISIBLE);
            // Showing followLayout and hiding unfollowLayout puts the page in the not-favourited
            // state, which matches the deleted rows.
            activity.unfollowLayout.setVisibility(View.GONE);
        } else {
            AppUtils.navigateToLogin(activity.mContext, null);
        }
    }
}
