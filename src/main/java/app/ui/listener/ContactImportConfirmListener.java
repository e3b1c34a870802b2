/*
 * Confirm handler for the contact menu dialog. It closes the dialog, shows the manager screen's
 * loading dialog, and hands the adapter's selected contacts to a batch task run on a shared
 * executor. When the task reports completion, the callback hides the loading dialog, shows a
 * success toast and asks the activity to request contact permissions.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.call.ContactBatchTask;
import app.common.CommonUtil;
import app.common.thread.ThreadUtil;

import com.privevia.xunjituoke.activity.ContactManagerActivity;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.List;

public class ContactImportConfirmListener implements DialogInterface.OnClickListener {
    public final ContactDialogCallback callback;

    public ContactImportConfirmListener(ContactDialogCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.addClickListener.activity.loadingDialog.show();

        ContactManager manager = ContactManager.getInstance();
        ContactManagerActivity managerActivity = callback.addClickListener.activity;
        // The batch task gets the manager screen's activity field as its context, not
        // managerActivity itself.
        ContactManagerActivity context = managerActivity.activity;
        List<ContactManager.Contact> contacts = managerActivity.adapter.getSelectedContacts();
        ContactManager.DoneCallback resultCallback = new ContactManager.DoneCallback() {
                    @Override
                    public void onResult() {
                        callback.addClickListener.activity.loadingDialog.dismiss();
                        CommonUtil.showToast("操作成功");
                        ContactManagerActivity.requestContactPermissions(callback.addClickListener.activity);
                    }
                };
        // the contacts are processed off the main thread
        ContactBatchTask task = new ContactBatchTask(manager, contacts, context, resultCallback);
        // The batch runs on an executor thread; the loading dialog shown above is dismissed only
        // in onResult, so it stays up until the task calls it.
        ThreadUtil.executor.execute(task);

    }
}
