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

    public ListRelay(final PoiSearchService exec, final ResultCallback paramResultCallback) {
        this.callback = paramResultCallback;
    }

    @Override
    public void onError(int paramInt, String paramString) {
        this.callback.onError(paramInt, paramString);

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
