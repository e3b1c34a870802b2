/*
 * Receives either the decoded value, or an error code and a message.
 */
package com.privevia.xunjituoke.net;

public interface NetCallBack<T> {

  void onSuccess(T t);

  void onFail(int code, String msg);
}
