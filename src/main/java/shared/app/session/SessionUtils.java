/*
 * Static aliases over UserManager for the signed-in user. isLoggedIn and isLogin are the same
 * check, and so are isVip and isSeniorMember.
 */
package shared.app.session;

import android.text.TextUtils;

import com.privevia.user.api.domain.UserDO;

import app.core.user.UserManager;

/**
 * The session as some screens name it; the signed-in user lives in {@link UserManager}.
 */
public class SessionUtils {

    public static UserDO getUser() {
        return UserManager.getUser();
    }

    public static boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    public static boolean isLogin() {
        return UserManager.isLoggedIn();
    }

    public static boolean isVip() {
        return UserManager.isVip();
    }

    public static boolean isSeniorMember() {
        return UserManager.isVip();
    }

    public static boolean hasBoundPhone() {
        UserDO user = UserManager.getUser();
        // Returns false when no user is signed in or the phone is empty, so both cases read as
        // unbound.
        return user != null && !TextUtils.isEmpty(user.phone);
    }
}
