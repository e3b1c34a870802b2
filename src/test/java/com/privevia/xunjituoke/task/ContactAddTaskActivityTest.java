/*
 * Checks that adding a task's contacts writes them to the system contacts provider. A one-contact
 * task is saved with TaskDbManager, its callback opens the screen, and "添加到通讯录" is clicked once.
 * The insert statements that Robolectric's content resolver recorded are then read back, and the
 * row's is_contacted flag is checked in the database.
 */
package com.privevia.xunjituoke.task;

import android.Manifest;
import android.content.ContentValues;
import android.provider.ContactsContract;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.greendao.ContactEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.task.db.TaskDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactAddTaskActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.signIn("13900000008");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void writesContactsWithPrefixAndMarksThem() throws Exception {
        TaskDbManager db = TaskDbManager.getInstance();
        long taskId = db.createTask("周边通讯录", "add_contact");
        ContactEntity contact = new ContactEntity();
        contact.setTask_id(taskId);
        contact.setContact_name("老王面馆");
        // One field holds two numbers separated by ';' with a trailing ';'. The expected list
        // below shows it split into two phone rows, with no empty third row from the trailing
        // separator.
        contact.setContact_phone("13800000001;010-62345678;");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        db.saveContacts(Collections.singletonList(contact), data -> ContactAddTaskActivity.start(RuntimeEnvironment.getApplication(), taskId));
        app.settle();
        app.click("添加到通讯录");

        // Collects the given name of each structured-name row and the number of each phone row, in
        // insert order, and skips rows of any other MIME type. The assertion therefore also fixes
        // the order: the name first, then the numbers in the order they were written.
        List<String> written = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.front.getContentResolver()).getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                written.add(values.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
            } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                written.add(values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
        }
        // The given name carries the "寻迹拓客_" prefix in front of the contact's own name, and the
        // two numbers follow as separate entries.
        assertEquals("[寻迹拓客_老王面馆, 13800000001, 010-62345678]", written.toString());
        assertTrue(app.texts().toString(), app.texts().contains("已添加"));
        // Read back from the database rather than the screen, so this proves the flag was stored
        // and not only shown.
        assertTrue(((ContactEntity) db.queryListById(taskId).get(0)).getIs_contacted());
    }
}
