/*
 * Task callback for TuoFragment that closes its mLoadingDialog on either outcome, then shows the
 * error text or opens WechatAddTaskActivity with the stored task id; success data is not read.
 */
package app.ui.listener2;

import com.privevia.base.app.PresenterFragment;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

public class TuoWechatAddCallback implements TaskCallback {
    public final TuoFragment fragment;
    public final long taskId;

    public TuoWechatAddCallback(TuoFragment fragment, long taskId) {
        this.fragment = fragment;
        // Fixed when the callback is built, before the task runs.
        this.taskId = taskId;
    }

    @Override
    public void onError(String message) {
        fragment.mLoadingDialog.dismiss();
        CommonUtil.showErrorMessage(message);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.mLoadingDialog.dismiss();
        WechatAddTaskActivity.start(fragment.getContext(), taskId);
    }
}
