/*
 * Reacts to the contacts permission result for the contact manager screen. A denial shows an error
 * toast and closes the screen. A grant shows the loading dialog and queues a ContactLoader on the
 * shared executor. The loader returns the list through a ContactListener, which fills the adapter,
 * resets the select-all label and stores the full list for later search filtering.
 */
package app.ui.listener;

import com.privevia.xunjituoke.activity.ContactManagerActivity;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.List;

import app.call.ContactLoader;
import app.common.CommonUtil;
import core.kit.common.permission.PermissionCallback;
import app.common.thread.ThreadUtil;

public class ContactPermissionCallback implements PermissionCallback {
    public final ContactManagerActivity contactActivity;

    public ContactPermissionCallback(ContactManagerActivity contactActivity) {
        this.contactActivity = contactActivity;
    }

    @Override
    public void onDenied() {
        CommonUtil.showErrorToast("权限被拒绝，无法使用此功能");
        contactActivity.finish();
    }

    @Override
    public void onGranted() {
        contactActivity.loadingDialog.show();
        // The loading dialog is dismissed only inside the listener, after the contacts arrive.
        ContactLoader contactLoader = new ContactLoader(ContactManager.getInstance(), contactActivity.activity,
                new ContactManager.ContactListener() {

            @Override
            public void onContactArrived(List<ContactManager.Contact> contacts) {
                contactActivity.adapter.setItems(contacts);
                contactActivity.selectAllCheckBox.setText("全选(0)");
                contactActivity.loadingDialog.dismiss();
                // The stored list is the unfiltered set that ContactSearchWatcher filters and
                // restores.
                contactActivity.contacts = contacts;
            }
        });
        ThreadUtil.executor.execute(contactLoader);
    }
}
