/*
 * Relays a list of export records to onData of a TuokeApi.ResultCallback and errors to its
 * onError. It does nothing for either when the callback is null, and onResult is ignored.
 */
package app.remote.callback;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.ExportExcelDO;

import app.net.request.ApiCallback;

import java.util.List;

public class ExportListCallback implements ApiCallback {
    public final TuokeApi.ResultCallback callback;

    public ExportListCallback(final TuokeApi api, final TuokeApi.ResultCallback cb) {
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
        // Unchecked cast: at runtime only the List type is checked, so a wrong element type
        // surfaces only when the receiver reads an element.
        List<ExportExcelDO> eedoList = (List<ExportExcelDO>) result;
        if (this.callback != null)
            this.callback.onData(eedoList);
    }
}
