/*
 * Handles the add-label action on the business label page. A member gets an AddBusinessDialog with
 * a TagDialogConfirmListener attached. Anyone else gets an ActionSheetDialog with two buttons: one
 * dials the service phone number and the other opens the membership screen.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;

import app.dialog.AddBusinessDialog;
import app.core.user.UserManager;
import com.app.base.ui.dialog.ActionSheetDialog;
import app.support.kit.util.StringUtil;
import util.AppUtils;

public class MembershipClickListener implements View.OnClickListener {
    public final BusinessLabelActivity activity;

    public MembershipClickListener(BusinessLabelActivity labelActivity) {
        this.activity = labelActivity;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.isVip()) {
            BusinessLabelActivity labelActivity = this.activity;
            AddBusinessDialog addBusinessDialog = new AddBusinessDialog(labelActivity);
            // The callback is attached before show(), so the dialog has it from the first
            // interaction.
            addBusinessDialog.listener = new TagDialogConfirmListener(labelActivity);
            addBusinessDialog.show();
        } else {
            ActionSheetDialog dialog = new ActionSheetDialog(this.activity);
            dialog.title = "\u6e29\u99a8\u63d0\u793a";
            dialog.message = "\u81ea\u5b9a\u4e49\u611f\u5174\u8da3\u7684\u6570\u636e\u6807\u7b7e\u662f\u4f1a\u5458\u6743\u76ca\uff0c \u8bf7\u8054\u7cfb\u5ba2\u670d\u8fdb\u884c\u54a8\u8be2\uff01";
            // Right button: closes the sheet, then opens the dialer with a tel: URI built from
            // AppUtils.getServicePhone(). ACTION_VIEW only pre-fills the number and does not place
            // the call, so no call permission is needed.
            DialogInterface.OnClickListener contactListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(StringUtil.newBuilder("tel:").append(AppUtils.getServicePhone()).toString()));
                    // Started from the outer label activity through the qualified this, not from
                    // the dialog.
                    MembershipClickListener.this.activity.startActivity(intent);
                }
            };
            dialog.rightText = "\u8054\u7cfb\u5ba2\u670d";
            dialog.rightListener = contactListener;
            // Left button: closes the sheet and opens OpenMembershipActivity from the label page.
            DialogInterface.OnClickListener membershipListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    OpenMembershipActivity.start(MembershipClickListener.this.activity);
                }
            };
            dialog.leftText = "\u5f00\u901a\u4f1a\u5458";
            dialog.leftListener = membershipListener;
            // Texts and listeners are all assigned before show(), so both buttons are ready when
            // the sheet appears.
            dialog.show();
        }
    }
}
