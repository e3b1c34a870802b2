package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import b.m.a.c_2;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

/**
 * Saves the merchant's phone numbers to contacts after a permission request, or shows a toast when
 * no usable number exists.
 */
public final class MerchantCallClickListener2 implements
        View.OnClickListener {
    public final MerchantDetailsActivity merchantActivity;

    public MerchantCallClickListener2(MerchantDetailsActivity merchantActivity) {
        this.merchantActivity = merchantActivity;
    }

    @Override
    public final void onClick(View v) {
        MerchantDetailsActivity activity = merchantActivity;
        // Numbers shorter than three characters count as invalid: only a toast is shown and no
        // permission request is made.
        if (!TextUtils.isEmpty(activity.poi.getPhone())&&activity.poi.getPhone().length()>=3) {
            // 申请权限，通过后保存联系人，拒绝时提示
            b.m.a.i.j.a_2 option = ((c_2) b.m.a.b_2.b(activity.mContext)).a();
            b.m.a.i.h_2 request = ((b.m.a.i.i) option).a(b.m.a.i.g_2.a);
            MerchantSaveContactCallback saveCallback = new MerchantSaveContactCallback(activity);
            b.m.a.i.a_2 permissionRequest = (b.m.a.i.a_2) request;
            // Both callbacks are attached before start(), so they are in place when the request
            // result comes back.
            permissionRequest.c = saveCallback;
            permissionRequest.d = new MerchantAddContactCallback(activity);
            permissionRequest.start();

        } else {
            Application.getInstance().showToast(R.string.customer_no_valid_mobile_phone_number);
        }
    }
}
