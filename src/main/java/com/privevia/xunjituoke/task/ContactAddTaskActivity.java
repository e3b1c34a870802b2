/*
 * Add-contacts screen. Once the contacts write permission is confirmed, it gathers the rows not
 * yet added and, on a worker thread, writes each into the device contacts. Each contact is a raw
 * contact with a prefixed given name and one mobile entry per number. Each row is then flagged and
 * updated in the task database, and the list is refreshed on the main thread once the batch ends.
 */
package com.privevia.xunjituoke.task;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privevia.xunjituoke.greendao.ContactEntity;

import java.util.ArrayList;
import java.util.List;

import app.call.KeyPrefStore;
import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.task.db.TaskDbManager;

/**
 * Add-contacts task (add_contact): writes each row to the phone book, its name with the contact
 * prefix and all its numbers ("a;b;"), and marks it contacted.
 */
public class ContactAddTaskActivity extends TaskBaseActivity {
    private static final int REQUEST_CONTACTS = 2;

    public static void start(Context context, long taskId) {
        start(context, taskId, ContactAddTaskActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startButton.setText("添加到通讯录");
    }

    @Override
    public String rowName(Object record) {
        return ((ContactEntity) record).getContact_name();
    }

    @Override
    public String rowPhone(Object record) {
        return ((ContactEntity) record).getContact_phone();
    }

    @Override
    public boolean isDone(Object record) {
        return ((ContactEntity) record).getIs_contacted();
    }

    @Override
    public String rowState(Object record) {
        return isDone(record) ? "已添加" : "未添加";
    }

    @Override
    public void onStartClick() {
        // Only write access is checked, though read and write are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
            return;
        }
        addContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS) {
            // Rechecks the permission instead of reading grantResults, so the result follows the
            // actual grant state even if the dialog was dismissed.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                addContacts();
            } else {
                CommonUtil.showToast("没有权限无法添加联系人！");
            }
        }
    }

    public void addContacts() {
        // Pending rows are gathered on the main thread, so the worker loop uses a fixed list even
        // if records is reloaded meanwhile.
        final List<ContactEntity> pending = new ArrayList<>();
        for (Object record : records) {
            if (!isDone(record)) {
                pending.add((ContactEntity) record);
            }
        }
        if (pending.isEmpty()) {
            CommonUtil.showToast("联系人已全部添加");
            return;
        }
        // Read once for the whole batch; for example prefix "A" and name "Li" give the contact
        // name "ALi".
        final String prefix = KeyPrefStore.getKeyPrefix();
        ThreadUtil.executor.execute(() -> {
            for (ContactEntity entity : pending) {
                writeContact(prefix + entity.getContact_name(), entity.getContact_phone());
                // Flagged only after its contact is written, so a write that throws leaves that
                // row and the rest of the batch unflagged.
                entity.setIs_contacted(true);
                TaskDbManager.getInstance().daoSession.update(entity);
            }
            ThreadUtil.post(() -> {
                refreshRecords();
                CommonUtil.showToast("已添加" + pending.size() + "个联系人");
            });
        });
    }

    private void writeContact(String name, String phones) {
        ContentValues values = new ContentValues();
        // An empty insert creates the raw contact; the id parsed from the returned URI links the
        // name and phone rows that follow.
        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);

        // The same ContentValues is reused, so it is cleared before each data row to keep columns
        // from carrying over.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        if (phones == null) {
            return;
        }
        // Example: "a;b;" gives "a" and "b"; blank pieces are skipped, and each number is trimmed
        // and stored as a mobile number.
        for (String phone : phones.split(";")) {
            if (TextUtils.isEmpty(phone.trim())) {
                continue;
            }
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.trim());
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }
}
