package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;

import app.net.request.ApiCallback;

import java.util.List;

/**
 * Passes a raw List result or an error on to a ResultCallback. Element types are not checked
 * here, and the callback must be non-null.
 */
public class ResultListRelay implements ApiCallback {
    public final ResultCallback callback;

    public ResultListRelay(final PoiSearchService exec, final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        this.callback.onError(errorCode, message);

    }

    @Override
    public void onResult(ApiResult result) {
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        this.callback.onSuccess(list);
    }
}
