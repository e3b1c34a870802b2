package app.ui.listener2;

import com.privevia.base.app.PresenterFragment;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

/**
 * Closes the loading dialog on both paths. Success opens WechatAddTaskActivity for taskId; an
 * error shows its message.
 */
public class TuoWechatAddCallback implements TaskCallback {
    public final TuoFragment tuoFragment;
    public final long taskId;

    public TuoWechatAddCallback(TuoFragment tuoFragment, long taskId) {
        this.tuoFragment = tuoFragment;
        this.taskId = taskId;
    }

    @Override
    public void onError(String message) {
        // The dialog is reached through PresenterFragment's mLoadingDialog.
        PresenterFragment fragment = tuoFragment;
        fragment.mLoadingDialog.dismiss();
        CommonUtil.showErrorMessage(message);
    }

    @Override
    public void onSuccess(Object data) {
        PresenterFragment fragment = tuoFragment;
        fragment.mLoadingDialog.dismiss();
        WechatAddTaskActivity.start(tuoFragment.getContext(), taskId);
    }
}
