/*
 * Routes the onError of ApiCallback to onFail, so implementers supply onFail and not onError.
 */
package lib.core.net.api.base;

import app.net.request.ApiCallback;

/**
 * The API callback where an error is named onFail.
 */
public interface ApiCallBack<T> extends ApiCallback<T> {

    void onFail(int errorCode, String message);

    @Override
    default void onError(int errorCode, String message) {
        onFail(errorCode, message);
    }
}
