/*
 * Handles server URL rewriting, remotely pushed config values and the install channel. buildUrl
 * replaces the scheme and host of a URL with a server named by a system property, keeping the path
 * and query. HttpRequest and HttpClientHolder pass every URL through it. Config values are read
 * from one preference file, and response cookies are stored in another.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.common.CommonUtil;

/**
 * The app's server addresses and its remote config (SharedPreferences "sp_app_config").
 */
public class ConfigUtil {
    /**
     * The one setting that points every server host of the app at another server, e.g.
     * -Dapp.server=http://127.0.0.1:8899; unset, URLs stay as they are.
     */
    public static final String SERVER_PROPERTY = "app.server";
    public static final String SP_APP_CONFIG = "sp_app_config";

    public static String buildUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        // Without "://" there is no host to find, so relative or malformed URLs pass through
        // untouched.
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        // One trailing slash is trimmed so the kept path's leading slash is not doubled.
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        if (url.startsWith(base)) {
            return url;
        }
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static String resolveUrl(String url) {
        return buildUrl(url);
    }

    public static String getUrl(String url) {
        return buildUrl(url);
    }

    public static String formatUrl(String url) {
        return buildUrl(url);
    }

    public static String wrapUrl(String url) {
        return buildUrl(url);
    }

    /**
     * A missing key gives an empty string, never null. The three getters below are aliases of this
     * one.
     */
    public static String getValue(String key) {
        return CommonUtil.getString(SP_APP_CONFIG, key, "");
    }

    public static String getString(String key) {
        return getValue(key);
    }

    public static String getConfigValue(String key) {
        return getValue(key);
    }

    public static String getConfig(String key) {
        return getValue(key);
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Missing meta-data and a missing CHANNEL key both give an empty string. So does a
            // CHANNEL value that is not a string, because Bundle.getString returns the default for
            // that case.
            return meta == null ? "" : meta.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void saveCookie(String cookie) {
        // Only a Set-Cookie header that is present replaces the stored cookie. A reply without one
        // keeps the previous value.
        if (cookie != null) {
            CommonUtil.putString("http_cookie", "cookie", cookie);
        }
    }
}
