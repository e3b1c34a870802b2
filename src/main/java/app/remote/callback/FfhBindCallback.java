/*
 * Relays an FfhBindDO success to onData and an error to onError of a TuokeApi.ResultCallback. Both
 * are dropped when the callback is null.
 */
package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.FfhBindDO;

import app.net.request.ApiCallback;

public class FfhBindCallback implements ApiCallback {
    public final TuokeApi.ResultCallback callback;

    public FfhBindCallback(final TuokeApi api, final TuokeApi.ResultCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (this.callback != null)
            this.callback.onError(errorCode, message);

    }

    @Override
    public void onResult(ApiResult result) {
    }

    @Override
    public void onSuccess(Object result) {
        // A null result casts to null and is still delivered to onData.
        FfhBindDO fbdo = (FfhBindDO) result;
        if (this.callback != null)
            this.callback.onData(fbdo);
    }
}
