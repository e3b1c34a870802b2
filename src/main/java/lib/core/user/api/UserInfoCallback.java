/*
 * Receives the parsed fetchUserInfo reply and forwards the outcome to a UserCallbackAdapter, which
 * tolerates a missing UserCallback.
 */
package lib.core.user.api;

import app.core.user.UserManager;
import app.net.request.ApiCallback;
import lib.core.user.data.remote.UserCallbackAdapter;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

/**
 * Stores the user that fetchUserInfo returns (VIP state and the rest) as the signed-in user, then
 * tells the adapter.
 */
public class UserInfoCallback implements ApiCallback<UserDO> {
    public final UserInfoExecutor executor;
    public final UserCallbackAdapter adapter;

    public UserInfoCallback(UserInfoExecutor executor, UserCallbackAdapter adapter) {
        this.executor = executor;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(UserDO user) {
        // A successful call with no user body becomes an error with code -1, so UserManager never
        // receives null.
        if (user == null) {
            adapter.onError(-1, "查询用户信息失败");
            return;
        }
        UserManager.setUser(user);
        adapter.onSuccess(user);
    }

    @Override
    public void onResult(ApiResult<UserDO> result) {
    }

    @Override
    public void onError(int errorCode, String message) {
        // Errors leave the stored user untouched.
        adapter.onError(errorCode, message);
    }
}
