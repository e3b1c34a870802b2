/*
 * Listener for the end of a user-info sync; the default methods only write a Logger2 line, adding
 * code and message on failure.
 */
package lib.core.user.data.remote;

import app.lib.common.util.Logger2;

import com.privevia.user.api.domain.UserDO;

/**
 * Hears how a user refresh ended. Both have a default, so a caller overrides only what it needs.
 */
public interface UserCallback {

    default void onSuccess(UserDO user) {
        Logger2.log("syncUserInfo: 用户信息已更新");
    }

    default void onError(int code, String msg) {
        Logger2.log("syncUserInfo onError: " + code + " " + msg);
    }
}
