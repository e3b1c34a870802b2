/*
 * Runs after the call-permission request. A denial shows a toast. A grant places the call
 * directly, logs it as a call record in the shared serialized cache, and reloads the activity's
 * record list.
 */
package app.ffh.listener;

import android.content.Intent;
import android.net.Uri;

import com.privevia.assemble.cache.serializable.SerialCacheList;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;

import core.kit.common.permission.PermissionCallback;
import app.common.CommonUtil;
import app.support.kit.util.StringUtil;

public class CallDialListener implements PermissionCallback {

    public final FfhActivity activity;
    public final String phone;

    public CallDialListener(FfhActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onDenied() {
        CommonUtil.showToast("权限被拒绝无法拨打电话");
    }

    @Override
    public void onGranted() {
        // ACTION_CALL dials without showing the dialer and needs the CALL_PHONE permission, which
        // is why it starts only in onGranted.
        Intent intent = new Intent(Intent.ACTION_CALL); //直接拨打
        Uri data = Uri.parse(StringUtil.newBuilder("tel:").append(phone).toString());//指定具体的号码
        intent.setData(data);
        activity.startActivity(intent);

        // The record keeps two numbers: the one shown in phoneView, and the number actually dialed
        // in tel_x. The export writes tel_x as its last column.
        String phone_x = activity.phoneView.getText().toString();
        activity.callRecord = new FfhActivity.CallRecord(phone_x, System.currentTimeMillis());
        activity.callRecord.tel_x = phone;
        // The record is set on the activity and added to the cache before loadCallRecords runs, so
        // the reload includes it.
        SerialCacheList.getInst(FfhActivity.CallRecord.class).add(activity.callRecord);
        activity.loadCallRecords();
    }
}
