package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.CouponBean;

import app.net.request.ApiCallback;

/**
 * Passes a CouponBean result or an error on to the ResultCallback. The callback must be non-null,
 * since neither path checks it.
 */
public class CouponRelay implements ApiCallback {
    public final ResultCallback callback;

    public CouponRelay(final PoiSearchService exec, final ResultCallback paramResultCallback) {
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
        CouponBean banner = (CouponBean) result;
        this.callback.onSuccess(banner);

    }
}
