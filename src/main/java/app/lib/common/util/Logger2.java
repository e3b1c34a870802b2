/*
 * A thin wrapper over android.util.Log that writes every message under one fixed tag.
 * String.valueOf turns a null message into the text "null", so a null message is still logged.
 */
package app.lib.common.util;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "xunjituoke";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
