/*
 * Reads and writes one string per key in the "http_cache" preferences store through CommonUtil;
 * read returns null when nothing was written under the key.
 */
package app.lib.net.http;

import android.content.Context;

import app.common.CommonUtil;

/**
 * The last body of a cached (mode 1) request, kept in SharedPreferences under its key.
 */
public class ResponseCache {
    private static final String SP_NAME = "http_cache";
    private final String key;

    public ResponseCache(String key) {
        this.key = key;
    }

    public String read() {
        return CommonUtil.getString(SP_NAME, key, null);
    }

    public void write(String json) {
        CommonUtil.putString(SP_NAME, key, json);
    }
}
