/*
 * Receives the result of a WeChat-add task save from the out-import screen. Both outcomes dismiss
 * its progress dialog; an error toasts the message, and success opens the WeChat add task screen
 * for the stored task id.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.OutImportActivity;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

public class WechatTaskCallback implements TaskCallback {
    public final OutImportActivity outImportActivity;
    public final long taskId;

    public WechatTaskCallback(OutImportActivity outImportActivity, long taskID){
        this.outImportActivity = outImportActivity;
        this.taskId = taskID;
    }

    @Override
    public void onError(String message) {
        outImportActivity.progressDialog.dismiss();
        CommonUtil.showToast(message);
    }

    @Override
    public void onSuccess(Object o) {
        outImportActivity.progressDialog.dismiss();
        WechatAddTaskActivity.start(outImportActivity.activity,taskId);
    }
}
