/*
 * Closes the personal screen on click.
 */
package app.ffh.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.ffh.FfhPersonalActivity;

public class PersonalCloseListener implements View.OnClickListener{

    public final FfhPersonalActivity activity;

    public PersonalCloseListener(FfhPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
