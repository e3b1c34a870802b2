/*
 * Global static slot for a Context; it stays null until something assigns it.
 */
package shared.app.base.global;

import android.content.Context;

/** The application context, set by the Application class. */
public class AppContextHolder {
    public static Context context;
}
