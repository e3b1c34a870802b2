/*
 * Writes to and deletes from the device contacts provider through the given activity's
 * ContentResolver. Adding creates an empty raw contact and then attaches a name row and a mobile
 * phone row to its id. Deleting looks up raw contacts by primary display name, removes them and
 * then removes data rows by id. Both methods catch and print any exception instead of reporting
 * failure. The Contact value class and two callback interfaces are declared alongside for other
 * code.
 */
package com.privevia.xunjituoke.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.Serializable;
import java.util.List;

public class ContactManager {

    public static ContactManager instance;

    /**
     * Lazily builds the shared instance; the second null check inside the lock prevents a
     * duplicate when first calls happen at the same time.
     */
    public static ContactManager getInstance() {
        if (instance == null) {
            synchronized (ContactManager.class) {
                if (instance == null) {
                    instance = new ContactManager();
                }
            }
        }
        return instance;
    }


    /**
     * 添加联系人：姓名和电话写入通讯录
     */
    public void addContact(Activity activity, String name, String phone) {
        try {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            // Empty values insert a bare raw contact, and parseId reads its id from the returned
            // URI; both data rows below must reference that id.
            Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();
            // Each data row needs RAW_CONTACT_ID and MIMETYPE; values is cleared between inserts
            // so name columns do not carry into the phone row.
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按姓名删除联系人
     */
    public void deleteContact(Activity activity, Contact contact) {
        String name = contact.getName();
        Cursor cursor = null;
        try {
            // 获取内容解析者
            ContentResolver resolver = activity.getContentResolver();
            // 设置Uri
            Uri uri = ContactsContract.RawContacts.CONTENT_URI;
            // 1. 根据姓名查询联系人的ID
            cursor = resolver.query(uri, new String[]{ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " =?",
                    new String[]{name},
                    null);
            // With no raw contact of that name nothing is deleted. Only the first row's id is
            // read, while the delete below removes every raw contact with that name, so data rows
            // are removed by id for that first one only.
            if (cursor.moveToFirst()) {
                // 2. 根据姓名删除联系人
                int id = cursor.getInt(0);
                resolver.delete(uri, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " =?",
                        new String[]{name});
                // 3. 根据联系人的ID删除data表中的数据
                uri = ContactsContract.Data.CONTENT_URI;
                resolver.delete(uri, ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{id + ""});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) { // closed also when a delete throws
                cursor.close();
            }
        }
    }


    public static class Contact implements Serializable {
        public String name;
        public String[] phones;
        public boolean selected;

        public Contact() {

        }

        public Contact(String name, String... phones) {
            this.name = name;
            this.phones = phones;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String[] getPhones() {
            return phones;
        }

        /**
         * Appends each number with a trailing separator, so {"1", "2"} gives "1;2;" and an empty
         * array gives "".
         */
        public String getPhoneStr() {
            StringBuilder builder = new StringBuilder();
            for (String phone : phones) {
                builder.append(phone).append(";");
            }
            return builder.toString();
        }

        public void setPhone(String... phone) {
            this.phones = phone;
        }

        public boolean isSelect() {
            return selected;
        }

        public void setSelect(boolean selected) {
            this.selected = selected;
        }
    }


    public interface ContactListener {
        void onContactArrived(List<Contact> contacts);
    }


    public interface DoneCallback {
        void onResult();

    }
}
