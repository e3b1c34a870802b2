/*
 * Receives the result of a dial task save from the out-import screen. Both outcomes dismiss its
 * progress dialog; only success opens the dial task screen for the stored task id.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.OutImportActivity;
import com.privevia.xunjituoke.task.DialTaskActivity;

import app.task.db.callback.TaskCallback;

public class DialTaskCallback implements TaskCallback {

    public final OutImportActivity outImportActivity;
    public final long taskId;

    public DialTaskCallback(OutImportActivity activity, long taskID){
        this.outImportActivity = activity;
        this.taskId = taskID;
    }

    @Override
    public void onError(String message) {

        // An error only closes the dialog; no message is shown.
        outImportActivity.progressDialog.dismiss();

    }

    @Override
    public void onSuccess(Object o) {

        outImportActivity.progressDialog.dismiss();
        DialTaskActivity.start(outImportActivity.activity, taskId);

    }
}
