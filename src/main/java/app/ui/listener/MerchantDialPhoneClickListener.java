package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

import app.call.PhoneDialer;

public final class MerchantDialPhoneClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity merchantActivity;

    public MerchantDialPhoneClickListener(MerchantDetailsActivity merchantActivity) {
        this.merchantActivity = merchantActivity;
    }

    @Override
    public final void onClick(View v) {
        MerchantDetailsActivity activity = merchantActivity;
        // The stored phone string is passed as is, with no emptiness check, unlike the
        // save-contact click.
        String phone = activity.poi.getPhone();
        PhoneDialer.showPhoneCallSelectDialog(activity, phone);
    }
}
