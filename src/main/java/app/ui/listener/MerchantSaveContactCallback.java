/*
 * Saves the merchant's phone numbers to the device contacts once a permission request succeeds.
 * The phone string is split on ';' and empty pieces are skipped. Each remaining number is paired
 * with the merchant name before ContactImporter imports them. A toast then shows the saved name
 * with KeyPrefStore's prefix.
 */
package app.ui.listener;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import app.call.ContactImporter;
import com.yanzhenjie.permission.Action;
import app.call.KeyPrefStore;

public class MerchantSaveContactCallback implements Action<List<String>> {
    public final MerchantDetailsActivity activity;

    public MerchantSaveContactCallback(MerchantDetailsActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("IntentReset")
    @Override
    public void onAction(List<String> data) {
        List<String> types = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (String number :
                activity.poi.getPhone().split(";")) {
            // Splitting "123;;456" yields an empty middle piece, which is dropped here, so types
            // and values both end with two entries.
            if (!TextUtils.isEmpty(number)) {
                types.add(activity.poi.getName());
                values.add(number);
            }
        }
        ContactImporter.importContacts(activity, types, values);
        // 提示保存成功
        Application.getInstance().showToast("已保存到通讯录:"+ KeyPrefStore.getKeyPrefix()+activity.poi.getName());
    }
}
