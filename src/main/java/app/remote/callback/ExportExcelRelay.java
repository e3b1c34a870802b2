package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.ExportExcelDO;

import app.net.request.ApiCallback;

/**
 * Passes an ExportExcelDO result or an error to a ResultCallback. Unlike the other relays here,
 * it tolerates a null callback and drops both outcomes.
 */
public class ExportExcelRelay implements ApiCallback {
    public final ResultCallback callback;

    public ExportExcelRelay(final PoiSearchService exec, final ResultCallback callback) {
        this.callback = callback;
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
        ExportExcelDO eedo = (ExportExcelDO) result;
        if (this.callback != null)
            this.callback.onSuccess(eedo);

    }
}
