/*
 * Click handler that logs CLICK_FLOAT_KEFU, then builds an ActionSheetDialog from the stored
 * title, message and kefuId and shows it.
 */
package lib.core.tuoke.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import app.common.CommonUtil;
import shared.core.user.stat.log.LogUtil;

import com.app.base.ui.dialog.ActionSheetDialog;

/**
 * The floating service button: a sheet with the configured title and message; its choice copies
 * the service WeChat id (config "kefu") and opens WeChat.
 */
public class FloatKefuClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String kefuId;

    public FloatKefuClickListener(Activity activity, String title, String message, String kefuId) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.kefuId = kefuId;
    }

    @Override
    public void onClick(View view) {
        LogUtil.logEvent("CLICK_FLOAT_KEFU");
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.title = title;
        dialog.message = message;
        // Without a kefuId the sheet shows only the title, the message and a cancel button, with
        // no copy action.
        if (!TextUtils.isEmpty(kefuId)) {
            // Adds the id on its own line after any message; with an empty message, e.g. kefuId
            // wx123, the id line is the whole text.
            dialog.message = TextUtils.isEmpty(message) ? "客服微信：" + kefuId : message + "\n客服微信：" + kefuId;
            dialog.positiveText = "复制微信号并打开微信";
            dialog.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The id is on the clipboard before WeChat opens, so the user can paste it
                    // there.
                    dialogInterface.dismiss();
                    CommonUtil.copyToClipboard(activity, kefuId);
                    CommonUtil.showToast("微信号已复制, 请打开微信App添加好友");
                    CommonUtil.openWechat(activity);
                }
            };
        }
        dialog.negativeText = "取消";
        dialog.show();
    }
}
