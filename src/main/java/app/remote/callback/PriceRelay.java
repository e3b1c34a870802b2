/*
 * Adapts an ApiCallback outcome to a ResultCallback for price data. Errors are forwarded
 * unchanged, and onResult is ignored.
 */
package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.PriceBean;

import app.net.request.ApiCallback;

/**
 * Relays price results to a ResultCallback, which must be non-null.
 */
public class PriceRelay implements ApiCallback {
    public final ResultCallback callback;

    public PriceRelay(final PoiSearchService exec, final ResultCallback paramResultCallback) {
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
        PriceBean banner = (PriceBean) result;
        // A null result is replaced by a default-constructed PriceBean, so onSuccess never
        // receives null from this path.
        if (banner == null) {
            banner = new PriceBean();
        }
        this.callback.onSuccess(banner);

    }
}
