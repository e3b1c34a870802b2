package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;

import app.net.request.ApiCallback;

import java.util.List;

/**
 * Passes a raw List result or an error to a ResultCallback. Element types are not checked, and
 * the callback must be non-null.
 */
public class ListRelay implements ApiCallback {
    public final ResultCallback callback;

    public ListRelay(final PoiSearchService exec, final ResultCallback callback) {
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
        List spp = (List) result;
        this.callback.onSuccess(spp);
    }
}
