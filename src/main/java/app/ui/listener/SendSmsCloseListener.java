/*
 * Click handler that closes the SMS sending screen by finishing its activity, whichever view is
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SendSmsActivity;

public class SendSmsCloseListener implements View.OnClickListener {
    public final SendSmsActivity activity;

    public SendSmsCloseListener(SendSmsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }


}
