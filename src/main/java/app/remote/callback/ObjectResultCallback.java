/*
 * Forwards an ApiCallback<Object> outcome to a TuokeApi.ResultCallback. The success value goes to
 * onData without a cast and errors go to onError. A null callback drops both, and onResult does
 * nothing.
 */
package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;

import app.net.request.ApiCallback;

public class ObjectResultCallback implements ApiCallback<Object> {
    public final TuokeApi.ResultCallback callback;

    public ObjectResultCallback(final TuokeApi api, final TuokeApi.ResultCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (this.callback != null)
            this.callback.onError(errorCode, message);

    }

    @Override
    public void onResult(ApiResult<Object> result) {
    }

    @Override
    public void onSuccess(Object result) {
        if (this.callback != null)
            this.callback.onData(result);
    }
}
