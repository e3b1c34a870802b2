/*
 * Attaches the parse type to an HttpRequest and sends it, wrapping the caller's ApiCallback in an
 * ApiCallbackAdapter bound to this executor.
 */
package lib.core.net.api.base;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

import app.lib.net.http.HttpRequest;
import app.net.request.ApiCallback;
import app.net.request.ApiCallbackAdapter;
import app.net.request.HttpExecutor;

/**
 * Sends a request parsed with the given type; execute (from HttpExecutor) does it synchronously.
 */
public class BaseRequest extends HttpExecutor {

    public <T> void request(HttpRequest request, TypeReference<ApiResult<T>> typeRef, ApiCallback<T> callback) {
        // Set before send so that the reply is parsed into ApiResult<T>.
        request.typeRef = typeRef;
        request.send(new ApiCallbackAdapter(this, callback));
    }
}
