/*
 * Relays a dial request's outcome to a TuokeApi.ResultCallback. Success data is cast to
 * FfhWebDialDO, errors keep their code and message, and a null listener drops both.
 */
package app.remote.callback;

import app.net.request.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.FfhWebDialDO;

public class WebDialCallback implements ApiCallback {

    public final TuokeApi.ResultCallback listener;

    public WebDialCallback(TuokeApi api, TuokeApi.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null)
            listener.onError(errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        FfhWebDialDO info = (FfhWebDialDO) data;
        if (listener != null)
            listener.onData(info);
    }

    /**
     * Empty, so the raw ApiResult is not passed on.
     */
    @Override
    public void onResult(ApiResult result) {
    }
}
