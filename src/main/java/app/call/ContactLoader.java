/*
 * Reads every phone row from the contacts provider into Contact objects, each holding the display
 * name and the trimmed number, sorted by sort_key with localized collation, and hands the list to
 * the ContactListener. All of run's work, the query included, is posted to the UI thread, so the
 * listener is called there.
 */
package app.call;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.common.thread.ThreadUtil;

import com.privevia.xunjituoke.activity.ContactManagerActivity;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.ArrayList;

public class ContactLoader implements Runnable {
    public final ContactManager.ContactListener callback;
    public final Context context;
    public final ContactManager manager;

    public ContactLoader(ContactManager manager, Context context, ContactManager.ContactListener callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ContactManager.Contact> contacts = new ArrayList<>();
                // Index 1 (the name) and index 2 (the number) are read below; contact_id and
                // sort_key are requested but never read from the cursor.
                String[] projection = {"contact_id", "display_name", "data1", "sort_key"};
                Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, "sort_key COLLATE LOCALIZED asc");
                // A null or empty cursor leaves the list empty, and that empty list is still
                // delivered to the listener.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String name = cursor.getString(1);
                        String phone = cursor.getString(2).trim();
                        contacts.add(new ContactManager.Contact(name, phone));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // A null callback skips the UI update.
                if (callback != null) {
                    // 联系人加载完成后刷新列表界面
                    callback.onContactArrived(contacts);
                }
            }
        });
    }
}
