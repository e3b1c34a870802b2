/*
 * Dialing helpers and stored call settings. dial opens the system dialer with a tel: URI rather
 * than placing the call. showPhoneCallSelectDialog lets the user pick one number in
 * PhoneCallSelectDialog, and ContextCallAction passes the choice back to dial. The settings are
 * read from and written to the "user_config" store via CommonUtil.
 */
package app.call;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.xunjituoke.dialog.PhoneCallSelectDialog;

import app.common.CommonUtil;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneDialer {
    /**
     * 当天本地拨打次数
     */
    public static int getLocalCallCount() {
        // The key changes with each value AppUtils.getCurrentDate() returns, so each one reads its
        // own counter, which defaults to 0 when none is stored.
        String keyDate = "call_type_local_count_" + AppUtils.getCurrentDate();
        return CommonUtil.getInt("user_config", keyDate, 0);
    }

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the dialer, and the user still presses call, so no call
        // permission is needed.
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static int getCallAiLimitSeconds() {
        // Defaults to 60 when setCallAiLimitSeconds has stored nothing.
        return CommonUtil.getInt("user_config", "call_ai_limit_seconds", 60);
    }

    public static void setCallAiLimitSeconds(int seconds) {
        CommonUtil.putInt("user_config", "call_ai_limit_seconds", seconds);
    }

    public static String getFfhAccount() {
        return CommonUtil.getString("user_config", "ffh_account", "");
    }

    /**
     * 显示拨号选择对话框
     *
     * @param context Context
     * @param allPhone 电话
     */
    public static void showPhoneCallSelectDialog(Context context, String allPhone) {
        // For example, "123;;456;" splits into 123, an empty part and 456, since split drops
        // trailing empties; the loop removes the empty part and leaves two numbers.
        String[] phones = allPhone.split(";");
        List<String> listPhone = new ArrayList<>();
        //去除空号码
        for (String phone : phones) {
            if (!TextUtils.isEmpty(phone)) {
                listPhone.add(phone);
            }
        }

        PhoneCallSelectDialog dialog = new PhoneCallSelectDialog(context);
        dialog.phones = listPhone;
        ListBaseAdapter<String> adapter = dialog.adapter;
        if (adapter != null) {
            adapter.setDataList(listPhone);
        }

        dialog.callListener = new ContextCallAction(context);

        dialog.show();
    }

    /**
     * The dial dialog's handler: dials from the SIM of the device, in the dialog's context.
     */
    public static class ContextCallAction implements PhoneCallSelectDialog.CallActionListener {
        public final Context context;

        public ContextCallAction(Context context) {
            this.context = context;
        }

        @Override
        public void dialSIM(String phone) {
            dial(context, phone);
        }
    }
}
