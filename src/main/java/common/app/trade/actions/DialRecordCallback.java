/*
 * Save callback for the trade search's dial-back action. On success it closes the loading dialog
 * and opens AiStepAccessibiltyActivity for the stored task id. On failure it closes the dialog and
 * toasts the message.
 */
package common.app.trade.actions;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;
import lib.core.common.view.LoadingDialog;

/**
 * The dial-back records are saved: opens the dial-back task.
 */
public class DialRecordCallback implements TaskCallback {
    public final TradeSearchActivity activity;
    public final LoadingDialog loadingDialog;
    /**
     * Id handed to AiStepAccessibiltyActivity.start, so the opened screen works on the task that
     * was just saved.
     */
    public final long taskId;

    public DialRecordCallback(TradeSearchActivity activity, LoadingDialog loadingDialog, long taskId) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object result) {
        // The dialog is dismissed in both outcomes, so it never stays up after the save ends.
        loadingDialog.dismiss();
        AiStepAccessibiltyActivity.start(activity, taskId);
    }

    @Override
    public void onFailure(String msg) {
        loadingDialog.dismiss();
        CommonUtil.showToast(msg);
    }
}
