/*
 * Handles the reply to a phone submission. Success shows a thank-you dialog whose confirm button
 * closes the hosting screen; an error shows the server's message as a toast.
 */
package app.ffh.chat;

import android.app.Activity;
import android.content.DialogInterface;

import app.remote.callback.TuokeApi;

import app.common.CommonUtil;
import com.app.base.ui.dialog.ActionSheetDialog;

import com.privevia.xunjituoke.activity.widget.ChatMessagePhoneView;

public class SubmitResultCallback implements TuokeApi.ResultCallback<Object> {

    public final ChatMessagePhoneView phoneView;

    public SubmitResultCallback(ChatMessagePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onData(Object o) {
        ActionSheetDialog dialog = new ActionSheetDialog(phoneView.getContext());
        dialog.title = "温馨提示";
        dialog.message = "感谢您的提交，我们会第一时间给您联系，请保持电话畅通!";
        dialog.positiveText = "确定";
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the screen finishes. The cast throws
                // ClassCastException unless the phone view lives in an Activity context.
                dialog.dismiss();
                ((Activity) phoneView.getContext()).finish();
            }
        };
        dialog.show();
    }

    @Override
    public void onError(int code, String msg) {
        // The error code is ignored; only the message text reaches the user.
        CommonUtil.showToast(msg);
    }
}
