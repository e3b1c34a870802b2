/*
 * Deletes a list of contacts one after another through the shared ContactManager, on whatever
 * thread runs it, and then posts the DoneCallback to the UI thread once the loop ends.
 */
package app.call;

import android.app.Activity;

import com.privevia.xunjituoke.utils.ContactManager;

import app.common.thread.ThreadUtil;

import java.util.List;

public class ContactBatchTask implements Runnable {
    public final Activity activity;
    public final ContactManager.DoneCallback callback;
    /**
     * This is a raw list, and run casts each element to ContactManager.Contact, so an element of
     * any other type fails with a ClassCastException.
     */
    public final List contacts;
    public final ContactManager manager;

    public ContactBatchTask(ContactManager manager, List contacts, Activity activity, ContactManager.DoneCallback callback) {
        this.manager = manager;
        this.contacts = contacts;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (ContactManager.Contact contact : (List<ContactManager.Contact>) contacts) {
            manager.deleteContact(activity, contact);
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult();
            }
        });
    }
}
