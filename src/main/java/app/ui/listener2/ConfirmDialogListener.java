/*
 * Dialog button handler that closes the dialog and then binds the current channel, read by
 * CommonUtil.getChannel, through UserManager.bindChannel.
 */
package app.ui.listener2;

import android.content.DialogInterface;

import com.privevia.xunjituoke.fragment.MyFragment;
import app.core.user.UserManager;
import app.common.CommonUtil;

/**
 * 确认绑定渠道的对话框监听器
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final MyFragment fragment;

    public ConfirmDialogListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The same fragment context is used both to look up the channel and to perform the bind.
        UserManager.bindChannel(fragment.getContext(), CommonUtil.getChannel(fragment.getContext()));
    }
}
