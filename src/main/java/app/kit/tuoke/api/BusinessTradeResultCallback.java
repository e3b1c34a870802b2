/*
 * Adapts the network layer's ApiCallback for a list of trades to a TuokeApi.ResultCallback. A
 * successful list goes to onData, and an error code with its message goes to onError; each is
 * forwarded only when a callback was given.
 */
package app.kit.tuoke.api;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.BusinessTradeDO;

import java.util.List;

import app.net.request.ApiCallback;
import app.remote.callback.TuokeApi;

/** Hands the trades of searchBusinessTrade (or the error) to a TuokeApi.ResultCallback. */
public class BusinessTradeResultCallback implements ApiCallback<List<BusinessTradeDO>> {
    public final TuokeApi api;
    public final TuokeApi.ResultCallback callback;

    public BusinessTradeResultCallback(TuokeApi api, TuokeApi.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<BusinessTradeDO> data) {
        if (callback != null) {
            // The list is passed on exactly as the network layer delivered it, without copying or
            // checking.
            callback.onData(data);
        }
    }

    @Override
    public void onResult(ApiResult<List<BusinessTradeDO>> result) {
    }

    @Override
    public void onError(int errorCode, String message) {
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }
}
