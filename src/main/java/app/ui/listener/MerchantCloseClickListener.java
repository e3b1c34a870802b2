/*
 * Finishes the merchant details activity on click; no result is set, so the caller receives the
 * default canceled result.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

public final class MerchantCloseClickListener implements View.OnClickListener {
    public final MerchantDetailsActivity activity;

    public MerchantCloseClickListener(MerchantDetailsActivity merchantActivity) {
        this.activity = merchantActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
