/*
 * Dialog button handler that closes the dialog, copies the stored WeChat id to the clipboard
 * through the fragment's activity, and shows a toast telling the user to open WeChat and add it.
 */
package app.ui.listener2;

import android.content.DialogInterface;

import app.common.CommonUtil;
import com.privevia.xunjituoke.fragment.MyFragment;

public class WechatAddListener implements DialogInterface.OnClickListener {

    private final MyFragment fragment;
    private final String wechat;

    public WechatAddListener(MyFragment fragment,String wechat) {
        this.fragment = fragment;
        this.wechat = wechat;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        CommonUtil.copyToClipboard(fragment.getActivity(), wechat);
        CommonUtil.showToast("已复制微信号，请打开微信进行添加");
    }
}
