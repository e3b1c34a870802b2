package app.ui.listener;

import com.privevia.xunjituoke.activity.BotChatActivity;

/**
 * Each run appends one newly created message view to the end of the message layout.
 */
public class AddViewRunnable implements Runnable {
    public final BotChatActivity activity;
    public final String text;

    public AddViewRunnable(BotChatActivity botChatActivity, String s) {
        this.activity = botChatActivity;
        this.text = s;
    }

    @Override
    public void run() {
        BotChatActivity botChatActivity = this.activity;
        botChatActivity.chatLayout.addView(botChatActivity.newChatMessageView());
    }
}
