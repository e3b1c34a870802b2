/*
 * Relays a user info request to a TuokeApi.ResultCallback, casting success data to FfhUserInfoDO
 * and passing errors through. With a null listener, both outcomes are dropped.
 */
package app.remote.callback;

import app.net.request.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.FfhUserInfoDO;

/**
 * 用户信息回调
 */
public class UserInfoCallback implements ApiCallback {

    public final TuokeApi.ResultCallback listener;

    /**
     * The api argument is not kept; only the listener is.
     */
    public UserInfoCallback(TuokeApi api, TuokeApi.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null)
            listener.onError(errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        FfhUserInfoDO info = (FfhUserInfoDO) data;
        if (listener != null)
            listener.onData(info);
    }

    @Override
    public void onResult(ApiResult result) {
    }
}
