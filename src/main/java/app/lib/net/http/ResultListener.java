/*
 * Callbacks for one HTTP request: its start, its response object with headers, or its failure.
 */
package app.lib.net.http;

import com.privevia.network.http.HttpException;

import java.util.Map;

public interface ResultListener {
    void onStart(HttpRequest request);

    void onResponse(Object response, Map headers);

    void onFailure(HttpException e);
}
