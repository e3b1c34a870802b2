/*
 * Closes the account-binding screen on click, without saving anything typed in it.
 */
package app.ffh.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.ffh.FfhBindAccountActivity;

public class BindAccountCloseListener implements View.OnClickListener {

    public final FfhBindAccountActivity activity;

    public BindAccountCloseListener(FfhBindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
