/*
 * Offers to call the merchant on click. The activity's call-state listener is registered on its
 * TelephonyManager, then PhoneDialer shows its selection dialog for the POI's phone string.
 */
package app.ui.listener;

import android.telephony.PhoneStateListener;
import android.view.View;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

import app.call.PhoneDialer;

public final class MerchantDialPhoneClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity activity;

    public MerchantDialPhoneClickListener(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String phone = activity.poi.getPhone();
        // The page logs the call once it ends.
        activity.telephonyManager.listen(activity.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Registering before the dialog opens lets activity.phoneStateListener receive the state
        // changes of the call it starts.
        PhoneDialer.showPhoneCallSelectDialog(activity, phone);
    }
}
