/*
 * Dialog button handler that closes the dialog and copies the stored text to the clipboard. The
 * toast it shows always says a WeChat id was copied, whatever the text is.
 */
package app.ui.listener2;

import android.content.DialogInterface;

import app.common.CommonUtil;
import com.privevia.xunjituoke.fragment.MyFragment;

public class WechatCopyListener implements DialogInterface.OnClickListener {

    private final MyFragment fragment;
    private final String text;

    public WechatCopyListener(MyFragment fragment,String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        CommonUtil.copyToClipboard(fragment.getActivity(), text);
        CommonUtil.showToast("已复制微信号，请打开微信进行添加");
    }
}
