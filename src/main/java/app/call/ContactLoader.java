package app.call;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;

import com.privevia.xunjituoke.activity.ContactManagerActivity;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.ArrayList;

/**
 * Loads all phone entries from the device contacts and pushes them into ContactManagerActivity.
 */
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
        // Everything, including the content-resolver query, is posted to the UI thread whatever
        // thread calls run().
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContactLoader contactLoader = ContactLoader.this;
                Context context = contactLoader.context;
                ArrayList<ContactManager.Contact> arrayList = new ArrayList<>();
                String[] strArr = {"contact_id", "display_name", "data1", "sort_key"};
                // The phone table has one row per number, so a contact with two numbers gives two
                // entries. Rows are sorted by sort_key with localized ascending order.
                Cursor query = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, strArr, null, null, "sort_key COLLATE LOCALIZED asc");
                if (query != null && query.getCount() > 0) {
                    query.moveToFirst();
                    for (int i2 = 0; i2 < query.getCount(); i2++) {
                        query.moveToPosition(i2);
                        query.getInt(0);
                        String string = query.getString(1);
                        String trim = query.getString(2).trim();
                        String.valueOf(CommonUtil.getFirstLetter(string, '#'));
                        arrayList.add(new ContactManager.Contact(string, trim));
                    }
                }
                // The cursor is closed even when it returned no rows.
                if (query != null) {
                    query.close();
                }
                ContactManager.ContactListener contactListener = ContactLoader.this.callback;
                // A null callback skips the UI update.
                if (contactListener != null) {
                    // 联系人加载完成后刷新列表界面
                    contactListener.onContactArrived(arrayList);
                }
            }
        });
    }
}
