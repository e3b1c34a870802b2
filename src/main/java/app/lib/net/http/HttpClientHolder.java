/*
 * Lazily builds one shared OkHttpClient with a 15-second connect timeout, a 30-second read timeout
 * and an interceptor that rewrites each request's URL through ConfigUtil.buildUrl before sending.
 * getClient is synchronized, so concurrent first calls still create only one client.
 */
package app.lib.net.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.config.ConfigUtil;

public class HttpClientHolder {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Every request goes to the server that ConfigUtil points the app's hosts at.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String url = ConfigUtil.buildUrl(request.url().toString());
                        // Only the URL changes; the method, headers and body are kept by
                        // newBuilder.
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
        }
        return client;
    }
}
