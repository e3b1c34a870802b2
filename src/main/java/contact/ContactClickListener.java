/*
 * Opens a contact action sheet when its view is clicked. The positive button opens a tel: URI for
 * phoneNumber. The negative button dismisses the sheet, shows a toast, passes the same phoneNumber
 * to CommonUtil.copyText and then calls CommonUtil.openWechat. Both the dialog and the copy step
 * use the activity's context field.
 */
package contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.CommonUtil;
import com.app.base.ui.dialog.ActionSheetDialog;

import com.privevia.user.ui.TuokeBannerDetailActivity;

public class ContactClickListener implements View.OnClickListener {

    public final TuokeBannerDetailActivity activity;
    public final String phoneNumber;

    public ContactClickListener(TuokeBannerDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity.context);
        dialog.title = "咨询客服";
        DialogInterface.OnClickListener phoneListener = (clickedDialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // ACTION_VIEW with a tel: URI shows the number for dialling rather than placing the
            // call itself.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        };
        dialog.positiveText = "电话咨询";
        dialog.positiveListener = phoneListener;
        DialogInterface.OnClickListener wechatListener = (clickedDialog, which) -> {
            clickedDialog.dismiss();
            CommonUtil.showToast("微信号已复制, 请打开微信App添加好友");
            // The copied text is phoneNumber itself, the same value the dial button uses.
            CommonUtil.copyText(activity.context, phoneNumber);
            CommonUtil.openWechat(activity.context);
        };
        dialog.negativeText = "微信咨询";
        dialog.negativeListener = wechatListener;
        dialog.show();
    }
}
