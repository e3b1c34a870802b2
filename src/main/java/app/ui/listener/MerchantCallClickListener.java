/*
 * Starts a call from the merchant details page. The page's phone state listener is registered for
 * call-state changes, and then the call-choice dialog is shown for the merchant's phone number.
 */
package app.ui.listener;

import android.telephony.PhoneStateListener;
import android.view.View;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

import app.call.PhoneDialer;

public final class MerchantCallClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity merchantActivity;

    public MerchantCallClickListener(MerchantDetailsActivity merchantActivity) {
        this.merchantActivity = merchantActivity;
    }

    @Override
    public final void onClick(View view) {
        // The page logs the call once it ends.
        merchantActivity.telephonyManager.listen(merchantActivity.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Registration happens first, so no call-state change after the user picks a dialing
        // option is missed.
        PhoneDialer.showPhoneCallSelectDialog(merchantActivity, merchantActivity.poi.getPhone());
    }
}
