package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

import app.call.PhoneDialer;

/**
 * Lets the user pick how to call the merchant's phone number.
 */
public final class MerchantCallClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity activity;

    public MerchantCallClickListener(MerchantDetailsActivity merchantActivity) {
        this.activity = merchantActivity;
    }

    @Override
    public final void onClick(View view) {
        MerchantDetailsActivity merchantActivity = this.activity;
        PhoneDialer.showPhoneCallSelectDialog(merchantActivity, merchantActivity.poi.getPhone());
    }
}
