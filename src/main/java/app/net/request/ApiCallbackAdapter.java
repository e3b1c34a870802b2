/*
 * Adapts ResultListener events to an ApiCallback. Each parsed ApiResult goes to onResult first,
 * then to onSuccess with its data or to onError with its code and message.
 */
package app.net.request;

import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;

import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.http.HttpException;

import java.util.Map;

public class ApiCallbackAdapter implements ResultListener {
    public final ApiCallback listener;

    public ApiCallbackAdapter(HttpExecutor owner, ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(HttpRequest request) {

    }

    @Override
    public void onResponse(Object response, Map headers) {
        ApiResult result = (ApiResult) response;
        // 转发 ApiResult 给原始接口
        listener.onResult(result);
        if (result.isSuccess()) {
            listener.onSuccess(result.data);
        } else {
            listener.onError(result.code, result.msg);
        }
    }

    @Override
    public void onFailure(HttpException e) {
        // Transport failures use code -100 and skip onResult, because no ApiResult exists.
        listener.onError(-100, e.getMessage());
    }
}
