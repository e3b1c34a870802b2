/*
 * Alert dialog built entirely in its constructor. It reads SessionUtils.hasBoundPhone() once, and
 * that single flag picks the message, the positive label and the positive action.
 */
package shared.app.client.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;

import shared.app.session.SessionUtils;
import util.AppUtils;

/**
 * Tells the user that the feature needs an account signed in with a phone number and a
 * membership, and leads to the login or to the membership page.
 */
public class LoginPromptDialog extends AlertDialog {

    public LoginPromptDialog(final Context context) {
        super(context);
        // Signed in with a bound phone: only the membership is missing.
        final boolean needLogin = !SessionUtils.hasBoundPhone();
        setTitle("提示");
        setMessage(needLogin ? "该功能需使用手机号登录后使用" : "该功能需开通会员后使用");
        // A null listener makes the negative button simply close the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, needLogin ? "去登录" : "开通会员", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before navigating so that the dialog is not left over the login or
                // membership screen.
                dialog.dismiss();
                if (needLogin) {
                    AppUtils.navigateToLogin(context, null);
                } else {
                    OpenMembershipActivity.open(context);
                }
            }
        });
    }
}
