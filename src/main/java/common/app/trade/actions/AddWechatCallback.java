/*
 * Save callback for the trade search's add-WeChat action. On success it closes the loading dialog
 * and opens WechatAddTaskActivity for the stored task id. On failure it closes the dialog and
 * shows the failure message as a toast.
 */
package common.app.trade.actions;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;
import lib.core.common.view.LoadingDialog;

/**
 * The WeChat entries are saved: opens the add-WeChat task.
 */
public class AddWechatCallback implements TaskCallback {
    public final TradeSearchActivity activity;
    public final LoadingDialog loadingDialog;
    /**
     * Id handed to WechatAddTaskActivity.start, so the opened screen works on the task that was
     * just saved.
     */
    public final long taskId;

    public AddWechatCallback(TradeSearchActivity activity, LoadingDialog loadingDialog, long taskId) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object result) {
        // The dialog is dismissed in both outcomes, so it never stays up after the save ends.
        loadingDialog.dismiss();
        WechatAddTaskActivity.start(activity, taskId);
    }

    @Override
    public void onFailure(String msg) {
        loadingDialog.dismiss();
        CommonUtil.showToast(msg);
    }
}
