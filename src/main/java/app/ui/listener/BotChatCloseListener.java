/*
 * Click handler that closes the bot chat screen by finishing the activity it was built with,
 * whichever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.BotChatActivity;

public class BotChatCloseListener implements View.OnClickListener {

    public final BotChatActivity activity;
    public BotChatCloseListener(BotChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
