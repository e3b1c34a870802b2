/*
 * Caches the signed-in user in a static field and mirrors it as JSON in the sp_user preferences.
 * getUser parses the stored JSON lazily on first use, and setUser replaces both the field and the
 * stored copy. Every login and VIP check is derived from that one object; the many alias methods
 * all return the same answers.
 */
package app.core.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.privevia.user.api.domain.UserDO;

import app.common.CommonUtil;

/** Keeps the signed-in user (and so the VIP state) across restarts. */
public class UserManager {
    private static final String SP_USER = "sp_user";
    private static final String KEY_USER = "user";
    /**
     * Null means either not loaded yet or no user. While it stays null, each getUser call reads
     * the preferences again.
     */
    private static UserDO user;

    public static synchronized UserDO getUser() {
        if (user == null) {
            // The null default separates an absent key from stored JSON. An empty or missing value
            // leaves user null.
            String json = CommonUtil.getString(SP_USER, KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                user = JSON.parseObject(json, UserDO.class);
            }
        }
        return user;
    }

    public static synchronized void setUser(UserDO newUser) {
        user = newUser;
        // Passing null stores null through putString, which SharedPreferences treats as removing
        // the key, so a later getUser finds nothing.
        CommonUtil.putString(SP_USER, KEY_USER, newUser == null ? null : JSON.toJSONString(newUser));
    }

    public static void logout() {
        setUser(null);
    }

    public static UserDO getCurrentUser() {
        return getUser();
    }

    public static UserDO getUserInfo() {
        return getUser();
    }

    public static boolean isLoggedIn() {
        UserDO u = getUser();
        // A stored user without a token counts as logged out.
        return u != null && !TextUtils.isEmpty(u.token);
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean checkLogin() {
        return isLoggedIn();
    }

    public static boolean isVip() {
        // is_vip must be exactly 1. Any other value, or no login, means not VIP. hide_kefu below
        // follows the same rule.
        return isLoggedIn() && getUser().is_vip == 1;
    }

    public static boolean isMember() {
        return isVip();
    }

    public static boolean hasMembership() {
        return isVip();
    }

    public static boolean hasFullAccess() {
        return isVip();
    }

    public static boolean isHideKefu() {
        return isLoggedIn() && getUser().hide_kefu == 1;
    }

    public static void bindChannel(Context context, String channel) {
        openAppMarket(context, context.getPackageName());
    }

    public static void openAppMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            CommonUtil.showToast("没有找到应用商店");
        }
    }
}
