/*
 * Dialog button handler that reads the WeChat id stored under config key haoping_wechat, copies it
 * to the clipboard and shows a confirmation toast.
 */
package app.ui.listener2;

import android.content.DialogInterface;

import com.privevia.xunjituoke.fragment.MyFragment;
import app.config.ConfigUtil;
import app.common.CommonUtil;

/**
 * 复制微信号到剪贴板中的对话框监听器
 */
public class CopyWechatDialogListener implements DialogInterface.OnClickListener {
    public final MyFragment fragment;

    public CopyWechatDialogListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value is fetched on each click rather than when the listener is built.
        String wechat = ConfigUtil.getString("haoping_wechat");
        CommonUtil.copyToClipboard(fragment.getContext(), wechat);
        CommonUtil.showToast("已复制微信号，请打开微信添加好友");
    }
}
