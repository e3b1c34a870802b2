/*
 * Holds app-wide static state: the application Context and an enabled flag.
 */
package app.net.config;

import android.content.Context;

public class NetConfig {
    public static Context appContext;
    public static boolean enabled;
}
