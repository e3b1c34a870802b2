/*
 * Typed callback of an API call: success with the decoded data, the whole result, or an error code
 * with a message.
 */
package app.net.request;

import com.privevia.network.api.smart.ApiResult;

//带泛型的回调
public interface ApiCallback<T> {
    void onSuccess(T data);


    /**
     * Receives the whole ApiResult, before onSuccess or onError is called.
     */
    void onResult(ApiResult<T> result);

    void onError(int errorCode, String message);
}
