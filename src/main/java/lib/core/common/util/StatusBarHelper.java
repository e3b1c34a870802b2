/*
 * Status-bar setup for activities. init gives a white bar, with dark icons from API 23 on. apply,
 * applyStatusBar and setStatusBar are alternative entry points that all call init. applyImmersive
 * instead lets content draw under a transparent bar.
 */
package lib.core.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar set-up for plain (non-base) activities: a white bar with dark text, or, for
 * full-screen pictures and imports, a see-through bar drawn over the content.
 */
public class StatusBarHelper {

    public static void init(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and bar-background drawing enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces every flag, so this also drops the layout flags that
            // applyImmersive sets.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void apply(Activity activity) {
        init(activity);
    }

    public static void applyStatusBar(Activity activity) {
        init(activity);
    }

    public static void setStatusBar(Activity activity) {
        init(activity);
    }

    public static void applyImmersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These layout flags let the content extend under the status bar while keeping the insets
        // stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
