/*
 * Completes a dial task request. Both outcomes close the fragment's loading dialog, and only a
 * success goes on to open the dial task screen for the stored task id.
 */
package app.ui.listener2;

import app.task.db.callback.TaskCallback;
import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.task.DialTaskActivity;

public class DialTaskCallback implements TaskCallback {

    private final DttkNewFragment fragment;
    private final long taskId;

    public DialTaskCallback(DttkNewFragment fragment, long taskId) {
        this.fragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(String message) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object result) {
        fragment.loadingDialog.dismiss();
        DialTaskActivity.start(fragment.getContext(), taskId);
    }
}
