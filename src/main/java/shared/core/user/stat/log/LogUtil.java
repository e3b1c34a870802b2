/*
 * Writes info-level lines under the tag "stat". log writes the text as it is, with null printed as
 * "null"; logEvent and track add the prefix "event: ".
 */
package shared.core.user.stat.log;

import android.util.Log;

/** Usage log of the user's actions and events (kept in the device log). */
public class LogUtil {
    private static final String TAG = "stat";

    public static void log(String action) {
        Log.i(TAG, String.valueOf(action));
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void track(String event) {
        logEvent(event);
    }
}
