/*
 * Forwards a list request's outcome from an ApiCallback to a TuokeApi.ResultCallback. The payload
 * is passed on as a raw List, and nothing is sent when the listener is null.
 */
package app.remote.callback;

import app.net.request.ApiCallback;
import com.privevia.network.api.smart.ApiResult;

import java.util.List;

/**
 * 列表请求回调
 */
public class ListCallback implements ApiCallback {

    public final TuokeApi.ResultCallback listener;

    public ListCallback(TuokeApi api, TuokeApi.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null)
            listener.onError(errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        List info = (List) data;
        if (listener != null)
            listener.onData(info);
    }

    /**
     * Left empty, so the raw ApiResult is not forwarded to the listener.
     */
    @Override
    public void onResult(ApiResult result) {
    }
}
