/*
 * Completes a contact-add task request for the fragment. Both outcomes first close the fragment's
 * loading dialog; a failure then shows its message as a toast, and a success opens the contact-add
 * task screen for the task id stored when this callback was built.
 */
package app.ui.listener2;

import app.task.db.callback.TaskCallback;
import app.common.CommonUtil;
import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

public class ContactAddTaskCallback implements TaskCallback {

    private final DttkNewFragment fragment;
    private final long taskId;

    public ContactAddTaskCallback(DttkNewFragment fragment,long taskId) {
        this.fragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(String message) {
        fragment.loadingDialog.dismiss();
        CommonUtil.showToast(message);
    }

    @Override
    public void onSuccess(Object result) {
        fragment.loadingDialog.dismiss();
        // 这里要传入任务id
        ContactAddTaskActivity.start(fragment.getContext(), taskId);
    }
}
