/*
 * Task callback bound to a BusinessFragment: both outcomes dismiss its loading dialog, and success
 * also opens AiStepAccessibiltyActivity for the stored task id.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;
import app.task.db.callback.TaskCallback;

public class BusinessAiCallback implements TaskCallback {
    public final BusinessFragment fragment;
    /**
     * Task id captured when the callback is created and handed unchanged to the next activity.
     */
    public final long taskId;

    public BusinessAiCallback(BusinessFragment fragment, long taskId) {
        this.fragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(Object o) {
        fragment.loadingDialog.dismiss();
        AiStepAccessibiltyActivity.start(fragment.getContext(), taskId);
    }

    @Override
    public void onFailure(String msg) {
        fragment.loadingDialog.dismiss();
    }
}
