/*
 * Receives the result of a task save started from the out-import screen. Both outcomes dismiss its
 * progress dialog; an error shows the message as a toast, and success opens the contact-add task
 * screen for the stored task id.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.OutImportActivity;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

public class ContactAddTaskCallback implements TaskCallback {

    public final OutImportActivity outImportActivity;
    public final long taskId;

    public ContactAddTaskCallback(OutImportActivity outImportActivity, long taskId){
        this.outImportActivity = outImportActivity;
        this.taskId = taskId;
    }

    @Override
    public void onError(String message) {
        outImportActivity.progressDialog.dismiss();
        CommonUtil.showToast(message);
    }

    @Override
    public void onSuccess(Object o) {
        outImportActivity.progressDialog.dismiss();
        ContactAddTaskActivity.start(outImportActivity.activity,taskId);
    }
}
