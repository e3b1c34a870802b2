/*
 * Re-filters the phone numbers of every row in activity.tradeDataList by mode and hands the
 * remaining rows to activity.adapter. Each row's phone is rebuilt from phoneCopy and its selection
 * is cleared, so rows are changed in place and one filter never narrows another. Rows dropped from
 * the adapter stay in tradeDataList for the next run. Dismissing the dialog and updating the
 * adapter happen together in one block posted with ThreadUtil.runOnUiThread.
 */
package shared.app.client.search;

import android.text.TextUtils;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.net.TradeDataDO;

import java.util.ArrayList;
import java.util.List;

import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;
import shared.app.client.util.PhoneUtils;

/**
 * Rebuilds each row's numbers from phoneCopy (the numbers as the server sent them), keeping all,
 * only mobile or only landline numbers, then shows the rows that still have a number.
 */
public class PhoneFilterTask implements Runnable {
    public static final int KEEP_ALL = 0;
    public static final int KEEP_MOBILE = 1;
    public static final int KEEP_PLANE = 2;

    public final TradeSearchActivity activity;
    public final LoadingDialog loadingDialog;
    public final int mode;

    public PhoneFilterTask(TradeSearchActivity activity, LoadingDialog loadingDialog, int mode) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        final List<TradeDataDO> shown = new ArrayList<>();
        // A null list still posts the UI block, so the dialog is dismissed and the adapter is
        // emptied.
        List<TradeDataDO> all = activity.tradeDataList == null ? new ArrayList<>() : activity.tradeDataList;
        for (TradeDataDO data : all) {
            data.isSelect = false;
            if (mode == KEEP_ALL) {
                data.phone = data.phoneCopy;
                shown.add(data);
                continue;
            }
            StringBuilder phones = new StringBuilder();
            if (!TextUtils.isEmpty(data.phoneCopy)) {
                for (String phone : data.phoneCopy.split(";")) {
                    if (TextUtils.isEmpty(phone)) {
                        continue;
                    }
                    // For KEEP_MOBILE this keeps the numbers PhoneUtils.isMobile accepts, and for
                    // any other mode it keeps the rest. Example: phoneCopy
                    // "13812345678;0571-88888888" becomes "13812345678" for mobile and
                    // "0571-88888888" for landline; empty pieces, as in "a;;b", are skipped.
                    if (PhoneUtils.isMobile(phone) == (mode == KEEP_MOBILE)) {
                        if (phones.length() > 0) {
                            phones.append(";");
                        }
                        phones.append(phone);
                    }
                }
            }
            data.phone = phones.toString();
            if (phones.length() > 0) {
                shown.add(data);
            }
        }
        ThreadUtil.runOnUiThread(() -> {
            loadingDialog.dismiss();
            activity.adapter.setDataList(shown);
            activity.adapter.updateSelectedCount();
        });
    }
}
