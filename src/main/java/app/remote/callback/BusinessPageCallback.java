/*
 * Adapts an ApiCallback to a TuokeApi.ResultCallback for a business page request. The success
 * payload is cast to BusinessPageResultDO and forwarded, errors pass through with their code and
 * message, and a null listener receives nothing.
 */
package app.remote.callback;

import app.net.request.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.BusinessPageResultDO;

public class BusinessPageCallback implements ApiCallback {

    public final TuokeApi.ResultCallback listener;

    /**
     * The api argument is not stored; only the listener is kept.
     */
    public BusinessPageCallback(TuokeApi api, TuokeApi.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null)
            listener.onError(errCode, errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        BusinessPageResultDO info = (BusinessPageResultDO) data;
        if (listener != null)
            listener.onData(info);
    }

    @Override
    public void onResult(ApiResult result) {
    }
}
