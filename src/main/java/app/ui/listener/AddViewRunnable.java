/*
 * Appends a new chat message view, built by the chat activity itself, to that activity's chat
 * layout each time it runs.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.BotChatActivity;

public class AddViewRunnable implements Runnable {
    public final BotChatActivity activity;
    public final String text;

    public AddViewRunnable(BotChatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.chatLayout.addView(activity.newChatMessageView());
    }
}
