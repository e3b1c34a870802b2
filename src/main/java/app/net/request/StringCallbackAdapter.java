/*
 * Adapts ResultListener to StringResultCallback. A response, expected to be a String, goes to
 * onSuccess, and a failure passes on only its message; onStart does nothing.
 */
package app.net.request;

import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;

import com.privevia.network.http.HttpException;

import java.util.Map;

public class StringCallbackAdapter implements ResultListener {
    public final StringResultCallback listener;

    public StringCallbackAdapter(HttpExecutor httpExecutor, StringResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(HttpRequest request) {

    }

    @Override
    public void onResponse(Object o, Map headers) {
        // A response that is not a String throws ClassCastException here, before the listener is
        // called.
        String response = (String) o;
        listener.onSuccess(response);
    }

    @Override
    public void onFailure(HttpException e) {
        listener.onFailure(e.getMessage());
    }
}
