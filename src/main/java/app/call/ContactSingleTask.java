/*
 * Deletes one contact through the ContactManager on the calling thread, then posts the
 * DoneCallback to the UI thread; it is the single-item counterpart of ContactBatchTask.
 */
package app.call;

import android.app.Activity;

import com.privevia.xunjituoke.utils.ContactManager;

import app.common.thread.ThreadUtil;

public class ContactSingleTask implements Runnable {
    public final Activity activity;
    public final ContactManager.DoneCallback callback;
    public final ContactManager contactManager;
    public final ContactManager.Contact contact;

    public ContactSingleTask(ContactManager contactManager, Activity activity, ContactManager.Contact contact, ContactManager.DoneCallback callback) {
        this.contactManager = contactManager;
        this.activity = activity;
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public void run() {
        contactManager.deleteContact(activity, contact);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs after deleteContact returns; the callback carries no result, so it cannot
                // tell whether the deletion took effect.
                callback.onResult();
            }
        });
    }
}
