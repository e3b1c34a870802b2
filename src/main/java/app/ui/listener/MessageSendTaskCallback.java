/*
 * Receives the result of a message-send task save from the out-import screen. Both outcomes
 * dismiss its progress dialog; an error toasts the message, and success starts the message-send
 * task screen.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;

import com.privevia.xunjituoke.activity.OutImportActivity;
import com.privevia.xunjituoke.task.MessageSendTaskActivity;

import app.common.CommonUtil;
import app.task.db.callback.TaskCallback;

public class MessageSendTaskCallback implements TaskCallback {

    public final OutImportActivity outImportActivity;
    public final long taskId;

    public MessageSendTaskCallback(OutImportActivity outImportActivity, long taskId){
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
        Context context = outImportActivity.activity;
        long id = taskId;
        Intent intent = new Intent(context, MessageSendTaskActivity.class);
        // The id travels as a long extra under "extra_task_id", so the receiving screen must read
        // it back under that key as a long.
        intent.putExtra("extra_task_id", id);
        context.startActivity(intent);
    }
}
