/*
 * Generic callback with two outcomes: an error with code and message, or a typed result.
 */
package app.remote.callback;

/**
 * 查询结果回调
 */

public interface ResultCallback<T> {

    void onError(int errCode, String errMsg);

    void onSuccess(T result);
}
