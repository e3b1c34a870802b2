/*
 * Runnable meant to be posted with a delay; when it runs, it finishes the activity unless the
 * activity is already finishing.
 */
package lib.core.tuoke.listener;

import android.app.Activity;

/**
 * Closes the home screen once the exit delay has passed.
 */
public class ExitTask implements Runnable {
    public final Activity activity;

    public ExitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
