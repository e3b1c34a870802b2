/*
 * Runs an HttpRequest synchronously on the shared OkHttpClient and returns the parsed ApiResult,
 * with an optional cached fallback. In cached mode each successful body is written to a
 * ResponseCache before parsing. A later HTTP error or IOException then returns the cached text,
 * parsed with the same TypeReference. Null comes back when no cache is set up for the fallback, or
 * when parsing throws.
 */
package app.net.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import app.net.config.NetConfig;
import app.lib.net.http.HttpClientHolder;
import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResponseCache;
import app.config.ConfigUtil;
import app.support.kit.util.StringUtil;

public class HttpExecutor extends NetConfig {
    //同步执行
    public <T> ApiResult<T> execute(@NonNull HttpRequest request, @NonNull TypeReference<ApiResult<T>> typeRef) {
        // Stored on the request so that the cache fallback below decodes into ApiResult<T>.
        request.typeRef = typeRef;//设置泛型数据类型
        if (HttpRequest.MODE_CACHED == request.mode) { //模式 1 时启用缓存
            // cache is set only in MODE_CACHED; while it stays null, every fallback below is
            // skipped.
            request.cache = new ResponseCache(request.cacheKey);
        }
        OkHttpClient client = HttpClientHolder.getClient();
        Call call = client.newCall(request.buildRequest());
        try {
            // Blocks the calling thread until the response arrives, so call this off the Android
            // main thread.
            Response response = call.execute();
            if (response.isSuccessful()) { //获取成功
                String cookie = response.headers().get("Set-Cookie");
                ConfigUtil.saveCookie(cookie);
                //保存cookie
                String json = response.body().string();//获取字符串
                //json对象解析 封装ApiResult
                if (request.cache != null) {
                    // The raw text is cached before parsing, so even a body that later fails to
                    // parse replaces the stored copy.
                    request.cache.write(json);
                }
                Object res = request.parse(json);
                return (ApiResult<T>) res;
            } else { //获取失败
                Log.e("http", "response code is " + response.code());
                // Closed here because the body is never read on this path.
                response.close();
                if (request.cache != null) {
                    String json = request.cache.read();
                    Log.i("http", "read cache " + json);
                    Object res = json;
                    if (request.typeRef != null) {
                        // A parse error here is not caught locally; it falls through to the
                        // general catch, and the method returns null.
                        res = JSON.parseObject(json, request.typeRef);
                    }
                    return (ApiResult<T>) res;
                }
            }
        } catch (IOException e) { //网络异常，读取缓存
            if (request.cache != null) {
                String json = request.cache.read();
                Log.i("http", "read cache " + json);
                Object res = null;
                try {
                    if (request.typeRef != null) {
                        res = JSON.parseObject(json, request.typeRef);
                    } else {
                        res = json;
                    }
                } catch (Exception e2) {
                    // On this path a bad cached copy yields null instead of an exception.
                    e2.printStackTrace();
                }
                return (ApiResult<T>) res;
            }
        } catch (Exception e) {//记录异常日志
            StringBuilder sb = StringUtil.newBuilder("http execute error:").append(e.getMessage());
            Log.e("http", sb.toString());
            e.printStackTrace();
        }
        // Reached after an HTTP error or IOException when no cache is set, and after any other
        // exception.
        return null;
    }
}
