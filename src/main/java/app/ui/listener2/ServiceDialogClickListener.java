/*
 * Click handler that reads the service phone number once and shows an action sheet with fixed
 * title, message and button texts. Both button listeners are built from that same number.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.MyFragment;
import com.app.base.ui.dialog.ActionSheetDialog;
import util.AppUtils;

/**
 * Opens a two-button action sheet. The first button uses PhoneCallListener and the second
 * WechatAddListener.
 */
public final class ServiceDialogClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public ServiceDialogClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // One lookup serves both buttons, so the call listener and the WeChat listener always get
        // the same number.
        String phone = AppUtils.getServicePhone();
        ActionSheetDialog dialog = new ActionSheetDialog(fragment.getContext());
        dialog.title = "\u552e\u540e\u5ba2\u670d";
        dialog.message = "\u6709\u95ee\u9898\u968f\u65f6\u8054\u7cfb\u6211\u4eec\uff01";
        PhoneCallListener callListener = new PhoneCallListener(fragment, phone);
        dialog.firstText = "\u6253\u7535\u8bdd";
        dialog.firstListener = callListener;
        WechatAddListener wechatListener = new WechatAddListener(fragment, phone);
        dialog.secondText = "\u52a0\u5fae\u4fe1";
        dialog.secondListener = wechatListener;
        // All texts and listeners are assigned before show(), so the sheet appears fully
        // configured.
        dialog.show();
    }
}
