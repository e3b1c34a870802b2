/*
 * Asks for confirmation before wiping every stored call record. Only the positive button clears
 * the records and shows a success toast; the negative button just closes the dialog.
 */
package app.ffh.listener;

import android.content.DialogInterface;
import android.view.View;

import com.privevia.assemble.cache.serializable.SerialCacheList;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;
import com.privevia.xunjituoke.activity.ffh.FfhPersonalActivity;

import app.common.CommonUtil;
import com.app.base.ui.dialog.ActionSheetDialog;

public class ClearCallRecordListener implements View.OnClickListener{

    public final FfhPersonalActivity activity;

    public ClearCallRecordListener(FfhPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity.activity);
        dialog.title = "提示";
        dialog.message = "是否清空通话记录？";
        dialog.positiveText = "确定";
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here dialog is the DialogInterface parameter, which shadows the outer local of
                // the same name.
                dialog.dismiss();
                // This clears the same per-class cache that CallDialListener appends to and
                // ExportCallRecordListener reads.
                SerialCacheList.getInst(FfhActivity.CallRecord.class).clear();
                CommonUtil.showToast("清空成功");
            }
        };
        dialog.negativeText = "取消";
        dialog.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.show();
    }
}
