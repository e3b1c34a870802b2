/*
 * Sits between UserInfoCallback and an optional UserCallback. Each method checks the callback for
 * null, so passing null drops both outcomes.
 */
package lib.core.user.data.remote;

import com.privevia.user.api.domain.UserDO;

/**
 * Hands the end of a user refresh on to a UserCallback (none is allowed).
 */
public class UserCallbackAdapter {
    public final UserCallback callback;

    public UserCallbackAdapter(UserCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(UserDO user) {
        if (callback != null) {
            callback.onSuccess(user);
        }
    }

    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
