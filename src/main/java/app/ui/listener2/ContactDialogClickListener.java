/*
 * On click, builds an action sheet whose message embeds the sales contact phone and WeChat id. Its
 * two buttons are wired to a dial listener and a clipboard-copy listener, and each listener
 * receives the same value that the message shows.
 */
package app.ui.listener2;

import android.view.View;

import com.app.base.ui.dialog.ActionSheetDialog;
import com.privevia.xunjituoke.fragment.MyFragment;
import util.AppUtils;

public final class ContactDialogClickListener implements View.OnClickListener{

    private final MyFragment fragment;

    public ContactDialogClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Both values are read at click time and held in locals, so the dialog text and the button
        // actions always use the same phone and WeChat id.
        String phone = AppUtils.getContactPhone();
        String wechat = AppUtils.getContactWechat();
        // 显示弹框
        ActionSheetDialog dialog = new ActionSheetDialog(fragment.getContext());
        dialog.title = "联系我们";
        dialog.message = "填写销售专员专属优惠码，享立减现金优惠，可以用更优惠的价格购买到会员。赶快联系销售专员索要优惠码吧！\n" +
                "销售专员电话："+phone
                +"\n销售专员微信："+wechat;
        // 拨打电话的回调
        PhoneCallListener callListener = new PhoneCallListener(fragment,phone);
        dialog.button1Text = "打电话";
        dialog.button1Listener = callListener;
        // 加微信的回调
        WechatAddListener addListener = new WechatAddListener(fragment,wechat);
        dialog.button2Text = "加微信";
        dialog.button2Listener = addListener;
        // 显示
        dialog.show();
    }
}
