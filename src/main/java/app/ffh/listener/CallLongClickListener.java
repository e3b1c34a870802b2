/*
 * Clears the activity's phone number when the view is long-pressed.
 */
package app.ffh.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.ffh.FfhActivity;

public class CallLongClickListener implements View.OnLongClickListener {

    public final FfhActivity activity;

    public CallLongClickListener(FfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.setPhone("");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
