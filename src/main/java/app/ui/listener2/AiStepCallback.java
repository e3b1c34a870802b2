/*
 * Task callback that closes the DttkNewFragment loading dialog on either outcome. Only on success
 * does it open AiStepAccessibiltyActivity for the task id fixed at construction.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;
import app.task.db.callback.TaskCallback;

public class AiStepCallback implements TaskCallback {
    public final DttkNewFragment fragment;
    public final long taskId;

    public AiStepCallback(DttkNewFragment fragment, long taskId) {
        this.fragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object o) {
        // The dialog is dismissed before the next screen starts, and onFailure dismisses it too,
        // so neither outcome leaves it showing.
        fragment.loadingDialog.dismiss();
        AiStepAccessibiltyActivity.start(fragment.getContext(), taskId);
    }

    @Override
    public void onFailure(String msg) {
        fragment.loadingDialog.dismiss();
    }
}
