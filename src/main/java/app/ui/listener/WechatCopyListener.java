/*
 * Click listener that copies the wechat id to the clipboard through CommonUtil, shows a toast and
 * then opens the app, so the id is on the clipboard before the user leaves the screen.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.BotChatActivity;

import app.common.CommonUtil;

/** The chat's WeChat button: copies customer service's WeChat id and opens WeChat. */
public class WechatCopyListener implements View.OnClickListener {
    public final BotChatActivity activity;
    public final String wechat;

    public WechatCopyListener(BotChatActivity activity, String wechat) {
        this.activity = activity;
        this.wechat = wechat;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.copyText(activity, wechat);
        CommonUtil.showToast("微信号已复制, 请打开微信App添加好友");
        CommonUtil.openWechat(activity);
    }
}
