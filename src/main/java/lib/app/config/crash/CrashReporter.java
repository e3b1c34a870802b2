/*
 * Snapshot of the crash report's sender. The constructor reads the app context and the current
 * user once, storing the user's id and phone as strings. Both are empty when no user is signed in,
 * and the phone is also empty when it is null.
 */
package lib.app.config.crash;

import android.content.Context;

import app.core.user.UserManager;
import shared.app.base.global.AppContextHolder;

import com.privevia.user.api.domain.UserDO;

/**
 * Who a crash report comes from: the app context and the signed-in user (empty when nobody is
 * signed in), taken when the reporter is made at start.
 */
public class CrashReporter {
    /**
     * Static slot for a shared reporter. The constructor does not set it.
     */
    public static CrashReporter instance;

    public Context context;
    public String userId;
    public String userPhone;

    public CrashReporter() {
        context = AppContextHolder.context;
        UserDO user = UserManager.getUser();
        userId = user == null ? "" : String.valueOf(user.getId());
        userPhone = user == null || user.getPhone() == null ? "" : user.getPhone();
    }
}
