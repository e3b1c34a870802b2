/*
 * Opens the account-binding screen on click, where BindAccountSaveListener stores the account. The
 * personal screen's activity field serves as both the Intent context and the starter.
 */
package app.ffh.listener;

import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.ffh.FfhBindAccountActivity;
import com.privevia.xunjituoke.activity.ffh.FfhPersonalActivity;

public class OpenBindAccountListener implements View.OnClickListener{

    public final FfhPersonalActivity activity;

    public OpenBindAccountListener(FfhPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.activity.startActivity(new Intent(activity.activity, FfhBindAccountActivity.class));
    }
}
