/*
 * Task callback that closes the fragment's loading dialog on either outcome. On success it opens
 * WechatAddTaskActivity for the stored task id, and on failure it shows the message as a toast.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;
import app.task.db.callback.TaskCallback;
import app.common.CommonUtil;

public class WechatTaskCallback implements TaskCallback {
    public final DttkNewFragment fragment;
    public final long taskId;

    public WechatTaskCallback(DttkNewFragment fragment, long taskId) {
        this.fragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object o) {
        fragment.loadingDialog.dismiss();
        WechatAddTaskActivity.start(fragment.getContext(), taskId);
    }

    @Override
    public void onFailure(String msg) {
        fragment.loadingDialog.dismiss();
        // Unlike the AI step callbacks, failure here shows the error text to the user.
        CommonUtil.showToast(msg);
    }
}
