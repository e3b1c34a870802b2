/*
 * Static pass-throughs to UserManager and AppUtils that give VIP checks and a route to the login
 * screen; goLogin and startLogin do the same thing.
 */
package shared.app.client.util;

import android.content.Context;

import com.privevia.user.login.ui.LoginV3Activity;

import app.core.user.UserManager;
import util.AppUtils;

/**
 * The account as some screens name it; the signed-in user lives in {@link UserManager}.
 */
public class AccountUtils {

    public static boolean isVip() {
        return UserManager.isVip();
    }

    public static boolean isPermanentVip() {
        // A user counts as permanent only when they are a VIP and is_long_vip is exactly 1.
        return UserManager.isVip() && UserManager.getUser().is_long_vip == 1;
    }

    public static void goLogin(Context context, LoginV3Activity.LoginCallback callback) {
        AppUtils.navigateToLogin(context, callback);
    }

    public static void startLogin(Context context, LoginV3Activity.LoginCallback callback) {
        goLogin(context, callback);
    }
}
