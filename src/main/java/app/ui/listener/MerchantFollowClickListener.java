/*
 * Follows the shown merchant for the current user. A logged-out user is sent to login and nothing
 * is saved. Otherwise the page's PoiDB is stamped with the user id and saved or updated, and the
 * follow and unfollow buttons swap.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

import app.core.user.UserManager;
import util.AppUtils;

public final class MerchantFollowClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity merchantActivity;

    public MerchantFollowClickListener(MerchantDetailsActivity merchantActivity) {
        this.merchantActivity = merchantActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(merchantActivity.mContext, null);
            return;
        }
        // The user id must be set before saveOrUpdate, so that a newly inserted row carries its
        // owner; the lookup keys on poiId and userId.
        merchantActivity.poi.setUserId(String.valueOf(UserManager.getCurrentUser().id));
        merchantActivity.poi.saveOrUpdate("poiId = ? and userId = ?", merchantActivity.poi.getPoiId(), String.valueOf(UserManager.getCurrentUser().id));
        // Swaps the buttons: follow becomes GONE and unfollow becomes VISIBLE.
        merchantActivity.followLayout.setVisibility(View.GONE);
        merchantActivity.unfollowLayout.setVisibility(View.VISIBLE);
    }
}
