/*
 * Click listener of the merchant screen. A phone of at least three characters starts a runtime
 * request for the CONTACTS permission group through AndPermission, with
 * MerchantSaveContactCallback on grant and MerchantContactDeniedCallback on denial. Otherwise only
 * a toast from a string resource is shown.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

/**
 * Saves the merchant's phone numbers to contacts after a permission request, or shows a toast when
 * no usable number exists.
 */
public final class MerchantAddContactClickListener implements
        View.OnClickListener {
    /**
     * The screen supplies the context, the merchant record poi and the target of both permission
     * callbacks.
     */
    public final MerchantDetailsActivity activity;

    public MerchantAddContactClickListener(MerchantDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * getPhone is read for each check. The isEmpty test comes first, so length() is never called
     * on a null phone; a phone such as "12" of length 2 goes to the toast.
     */
    @Override
    public final void onClick(View v) {
        // Numbers shorter than three characters count as invalid: only a toast is shown and no
        // permission request is made.
        if (!TextUtils.isEmpty(activity.poi.getPhone())&&activity.poi.getPhone().length()>=3) {
            // 申请权限，通过后保存联系人，拒绝时提示
            MerchantSaveContactCallback saveCallback = new MerchantSaveContactCallback(activity);
            // Both callbacks are attached before start(), so they are in place when the request
            // result comes back.
            AndPermission.with(activity.mContext).runtime().permission(Permission.Group.CONTACTS)
                    .onGranted(saveCallback)
                    .onDenied(new MerchantContactDeniedCallback(activity))
                    .start();

        } else {
            Application.getInstance().showToast(R.string.customer_no_valid_mobile_phone_number);
        }
    }
}
