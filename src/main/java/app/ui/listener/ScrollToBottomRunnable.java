/*
 * Scrolls the chat activity's scroll view to the bottom each time it runs, using fullScroll with
 * FOCUS_DOWN.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.BotChatActivity;

public class ScrollToBottomRunnable implements Runnable {
    public final BotChatActivity activity;

    public ScrollToBottomRunnable(BotChatActivity botChatActivity) {
        this.activity = botChatActivity;
    }

    @Override
    public void run() {
        this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
