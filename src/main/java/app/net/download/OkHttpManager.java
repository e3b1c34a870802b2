/*
 * Builds an OkHttpClient whose responses report read progress. A DownloadListener stored in
 * callbacks under a request's full URL string is picked up by the interceptor. The interceptor
 * wraps each response body in a ProgressResponseBody tied to a ProgressCallback.
 * FileProgressRunnable removes the entry once reading is done.
 */
package app.net.download;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.lib.common.util.Logger2;

public class OkHttpManager {
    public static final Object lock = new Object();
    public static OkHttpManager instance;
    public final OkHttpClient client;
    /**
     * A ConcurrentHashMap, because the interceptor reads it on OkHttp threads while entries are
     * removed from posted runnables. A URL with no entry gets a null listener and no progress
     * posts.
     */
    public Map<String, DownloadListener> callbacks = new ConcurrentHashMap<>();

    public OkHttpManager() {
        // Connect and read each wait up to 180 seconds before failing.
        client = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = request.url().toString();
                Logger2.log("url:" + url);
                DownloadListener listener = callbacks.get(url);
                Response originalResponse = chain.proceed(request);
                // Only the body is replaced; newBuilder copies the status, headers and the rest of
                // the response.
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), new ProgressCallback(OkHttpManager.this, listener, url))).build();
            }
        }).build();
    }

    // 响应读取进度的回调对象，记录所属下载地址与监听器
    public static class ProgressCallback implements ProgressListener {
        public final OkHttpManager owner;
        public final DownloadListener listener;
        public final String url;

        public ProgressCallback(OkHttpManager owner, DownloadListener listener, String url) {
            this.owner = owner;
            this.listener = listener;
            this.url = url;
        }
    }
}
