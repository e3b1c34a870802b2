/*
 * Click listener built with the chat screen and a phone number; it shows a toast when the number
 * is empty or null, and otherwise opens the dialer.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.activity.BotChatActivity;

import app.common.CommonUtil;

/** The chat's phone button: opens the dialer with customer service's number. */
public class DialClickListener implements View.OnClickListener {
    public final BotChatActivity activity;
    public final String phone;

    public DialClickListener(BotChatActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast("暂无客服电话");
            return;
        }
        // ACTION_DIAL only fills in the number in the dialer and the user still places the call,
        // so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
