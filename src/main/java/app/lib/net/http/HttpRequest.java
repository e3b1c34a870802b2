/*
 * Describes and sends one HTTP call. Callers fill params and files, set a TypeReference in any of
 * the alias fields, then call executeAsync. executeAsync first runs prepare, which fixes the cache
 * key and, for cached GETs, creates a ResponseCache. The call runs through the shared
 * OkHttpClient; on a background thread the body is parsed, written to the cache and posted with
 * the headers to the listener on the main thread. Every failure is posted as an HttpException to
 * onFailure. The previously cached reply, parsed, is returned at once.
 */
package app.lib.net.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.http.HttpException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.config.ConfigUtil;

/**
 * One request to the app's server: mode 1 is a GET whose last reply is cached, mode 2 a form POST
 * (multipart when a file is added). The reply is parsed with the type reference that the caller
 * sets, and handed to the listener on the main thread.
 */
public class HttpRequest {
    public static final int MODE_CACHED = 1;
    public static final int MODE_POST = 2;

    /**
     * A main-looper handler used for every listener callback, so listeners can touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String url;
    public final int mode;
    /**
     * LinkedHashMap keeps insertion order, so query and form fields go out in the order they were
     * added, and toString, which becomes the cache key, stays the same for the same calls.
     */
    public final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    public String cacheKey;
    public ResponseCache cache;
    /** The type that the reply is parsed into; callers set it under one of these names. */
    public TypeReference typeRef, typeReference, resultType, responseType, responseParser, parser;

    /**
     * The URL is rewritten once here. The client's interceptor calls buildUrl again and gets it
     * back unchanged, because it already starts with the server base. cacheKey starts as the
     * original URL until prepare replaces it.
     */
    public HttpRequest(String url, int mode) {
        this.url = ConfigUtil.buildUrl(url);
        this.mode = mode;
        this.cacheKey = url;
    }

    public static HttpRequest create(String url) {
        // create always gives a POST; a cached GET needs the constructor with MODE_CACHED.
        return new HttpRequest(url, MODE_POST);
    }

    public HttpRequest addParam(String key, Object value) {
        // A null value becomes an empty string, and any other value becomes its String.valueOf
        // text. A repeated key replaces the earlier value but keeps its original position.
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public HttpRequest put(String key, Object value) {
        return addParam(key, value);
    }

    /**
     * The part name is the key of both maps, so a second file under the same name replaces the
     * first file and its file name.
     */
    public HttpRequest addFile(String name, File file, String fileName) {
        files.put(name, file);
        fileNames.put(name, fileName);
        return this;
    }

    public HttpRequest prepare() {
        // The key combines mode, rewritten URL and params, for example "GET base/list {page=1}",
        // so GETs with different params are cached separately. prepare must therefore run after
        // all params are set, which executeAsync ensures by calling it again.
        cacheKey = toString();
        // A cache set by the caller is kept. A new cache is created only when none exists, and
        // only for MODE_CACHED.
        if (mode == MODE_CACHED && cache == null) {
            cache = new ResponseCache(cacheKey);
        }
        return this;
    }

    public HttpRequest build() {
        return prepare();
    }

    public HttpRequest execute() {
        return prepare();
    }

    public TypeReference type() {
        // The fields are tried in declaration order, and the first non-null one wins. With none
        // set, parse returns the body as a raw string.
        for (TypeReference t : new TypeReference[]{typeRef, typeReference, resultType, responseType, responseParser, parser}) {
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    public Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        // For a GET the params go into the query string, percent-encoded by HttpUrl. HttpUrl.get
        // throws IllegalArgumentException for a URL it cannot parse.
        if (mode == MODE_CACHED) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        // Every mode other than MODE_CACHED posts. With no files the body is a URL-encoded form;
        // otherwise it is multipart.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                // Every file is sent as application/octet-stream, under the file name given to
                // addFile, whatever its real type.
                multipart.addFormDataPart(e.getKey(), fileNames.get(e.getKey()),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multipart.build();
        }
        return builder.url(url).post(body).build();
    }

    public Object parse(String json) {
        TypeReference type = type();
        // fastjson parse errors propagate from here. executeAsync turns them into code -2 for live
        // replies and ignores them for cached ones.
        return type == null ? json : JSON.parseObject(json, type);
    }

    /** Sends the request; the listener hears of it on the main thread. Returns the cached reply, if any. */
    public <T> T executeAsync(final ResultListener listener) {
        prepare();
        if (listener != null) {
            listener.onStart(this);
        }
        // The cache is read before the network call, so the caller gets the last stored reply even
        // if this call later fails. read() runs twice here: once to test for a value and once to
        // parse it.
        Object cached = null;
        if (cache != null && cache.read() != null) {
            try {
                cached = parse(cache.read());
            } catch (Exception ignored) {
            }
        }
        // enqueue runs these callbacks on OkHttp's own threads, which is why every result is
        // posted to MAIN.
        HttpClientHolder.getClient().newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures use code -1 with the IOException's message.
                fail(listener, new HttpException(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check. string() consumes it, so it can be
                    // read only once.
                    String body = response.body() == null ? "" : response.body().string();
                    // A non-2xx status fails with the HTTP code, and that body is neither parsed
                    // nor cached.
                    if (!response.isSuccessful()) {
                        fail(listener, new HttpException(response.code(), "HTTP " + response.code()));
                        return;
                    }
                    ConfigUtil.saveCookie(response.header("Set-Cookie"));
                    // Parsing happens before the cache write, so a body that fails to parse is
                    // never stored and the earlier cached reply is kept.
                    final Object result = parse(body);
                    if (cache != null) {
                        cache.write(body);
                    }
                    // The headers are captured here, off the main thread, as a map from name to a
                    // list of values, then posted together with the result.
                    final Map headers = response.headers().toMultimap();
                    MAIN.post(() -> {
                        if (listener != null) {
                            listener.onResponse(result, headers);
                        }
                    });
                } catch (Exception e) {
                    fail(listener, new HttpException(-2, e.getMessage()));
                }
            }
        });
        // Unchecked cast: T must match the parsed type, or a ClassCastException occurs where the
        // caller uses the value. The result is null when there was no cached reply or it failed to
        // parse.
        return (T) cached;
    }

    public <T> T send(ResultListener listener) {
        return executeAsync(listener);
    }

    public <T> T execute(ResultListener listener) {
        return executeAsync(listener);
    }

    /**
     * Failures are always delivered on the main thread, the same as successes.
     */
    private static void fail(final ResultListener listener, final HttpException e) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onFailure(e);
            }
        });
    }

    @Override
    public String toString() {
        // This string is also the cache key set in prepare, so its format decides which requests
        // share a cached reply.
        return (mode == MODE_CACHED ? "GET " : "POST ") + url + " " + params;
    }
}
