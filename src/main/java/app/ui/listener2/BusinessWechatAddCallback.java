/*
 * Closes BusinessFragment's loading dialog when a task reports back, then shows the error message
 * on failure or opens WechatAddTaskActivity with the stored task id on success.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

public class BusinessWechatAddCallback implements TaskCallback {
    public final BusinessFragment businessFragment;
    /**
     * Task id handed to WechatAddTaskActivity; the success data itself is not read.
     */
    public final long taskId;

    public BusinessWechatAddCallback(BusinessFragment businessFragment, long taskId) {
        this.businessFragment = businessFragment;
        this.taskId = taskId;
    }

    @Override
    public void onError(String message) {
        businessFragment.loadingDialog.dismiss();
        CommonUtil.showErrorMessage(message);
    }

    @Override
    public void onSuccess(Object data) {
        businessFragment.loadingDialog.dismiss();
        WechatAddTaskActivity.start(businessFragment.getContext(), taskId);
    }
}
