/*
 * Click listener of the chat's send button. It turns the trimmed input into a message view in
 * chatLayout, clears the input, then schedules scrolls and the reply on a Handler.
 */
package app.ui.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.BotChatActivity;

import app.common.CommonUtil;

/**
 * Send in the bot chat: the typed text joins the chat as the user's message, and a second later
 * the bot answers with its call-back form.
 */
public class SendClickListener implements View.OnClickListener {
    public final BotChatActivity activity;

    public SendClickListener(BotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.inputEdit.getText().toString().trim();
        // Trimming comes first, so input of only spaces counts as empty and just shows a toast.
        if (TextUtils.isEmpty(text)) {
            CommonUtil.showToast("请输入内容");
            return;
        }
        TextView message = (TextView) LayoutInflater.from(activity)
                .inflate(R.layout.item_chat_message_mine, activity.chatLayout, false);
        message.setText(text);
        activity.chatLayout.addView(message);
        activity.inputEdit.setText("");
        // The Handler binds to the looper of the clicking thread, the main thread, so all three
        // posts run there in order. The first scroll is posted rather than called, so it runs
        // after this handler returns. The second scroll comes 100 ms after the reply lands at 1000
        // ms and brings the reply into view.
        Handler handler = new Handler();
        handler.post(new ScrollToBottomRunnable(activity));
        handler.postDelayed(new AddViewRunnable(activity, text), 1000);
        handler.postDelayed(new ScrollToBottomRunnable(activity), 1100);
    }
}
