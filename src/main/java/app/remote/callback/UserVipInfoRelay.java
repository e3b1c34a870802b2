package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.UserVipInfoBean;

import app.net.request.ApiCallback;

/**
 * Passes a UserVipInfoBean result or an error on to the ResultCallback. The callback must be
 * non-null, since neither path checks it.
 */
public class UserVipInfoRelay implements ApiCallback {
    public final ResultCallback callback;

    public UserVipInfoRelay(final PoiSearchService exec, final ResultCallback paramResultCallback) {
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
        UserVipInfoBean uvib = (UserVipInfoBean) result;
        this.callback.onSuccess(uvib);

    }
}
