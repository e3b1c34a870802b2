/*
 * Receives a request's raw response text, or only the failure message.
 */
package app.net.request;

//String的回调
public interface StringResultCallback {
    void onSuccess(String data);

    void onFailure(String message);
}
