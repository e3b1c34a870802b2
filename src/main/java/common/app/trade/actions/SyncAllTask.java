/*
 * Runnable that copies every listed trade entry that has a phone number into the device contacts.
 * On the thread that runs it, it walks a copy of the adapter's data, adds each name and number
 * through ContactManager and counts them. It then closes the loading dialog and shows the count on
 * the UI thread.
 */
package common.app.trade.actions;

import android.text.TextUtils;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.net.TradeDataDO;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;

/**
 * Writes every row of the list that has a number into the phone's contacts, off the main thread,
 * then closes the dialog and tells how many were written.
 */
public class SyncAllTask implements Runnable {
    public final TradeSearchActivity activity;
    public final LoadingDialog loadingDialog;

    public SyncAllTask(TradeSearchActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        // The loop walks this copy, so later changes to the adapter's list do not disturb it.
        List<TradeDataDO> list = new ArrayList<>(activity.adapter.mDataList);
        int count = 0;
        for (TradeDataDO data : list) {
            // Rows without a number are skipped and not counted. For example, 10 rows with 3 blank
            // phones give "已同步7条数据到通讯录".
            if (TextUtils.isEmpty(data.phone)) {
                continue;
            }
            ContactManager.getInstance().addContact(activity, data.name, data.phone);
            count++;
        }
        // Copied into a final local because the lambda cannot capture the changing count.
        final int synced = count;
        ThreadUtil.runOnUiThread(() -> {
            loadingDialog.dismiss();
            CommonUtil.showToast("已同步" + synced + "条数据到通讯录");
        });
    }
}
