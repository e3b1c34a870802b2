/*
 * Robolectric test for the task list screen. Two tasks are stored through TaskDbManager, then the
 * list is checked for newest-first order, opening a row, and deleting a row after confirming. Rows
 * are reached by adapter position through RefreshNewRecyclerView's inner RecyclerView.
 */
package com.privevia.xunjituoke.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.task.db.TaskDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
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
    public void listsTasksNewestFirstOpensAndDeletes() throws Exception {
        TaskDbManager db = TaskDbManager.getInstance();
        // createTask returns the new task's id, which links the saved rows to it.
        long dialId = db.createTask("周边拨号", "auto_dial");
        DialRecordEntity row = new DialRecordEntity();
        row.setTask_id(dialId);
        row.setPhone("13800000001");
        db.saveDialRecords(Collections.singletonList(row), null);
        // Sleeping 5 ms makes the second task clearly later, so newest-first order has one answer.
        Thread.sleep(5);
        long contactId = db.createTask("周边通讯录", "add_contact");
        ContactEntity contact = new ContactEntity();
        contact.setTask_id(contactId);
        contact.setContact_phone("13800000002;");
        db.saveContacts(Collections.singletonList(contact), null);

        app.launch(TaskActivity.class, null);
        // Joining the texts with | lets one string check that a name is followed by its type label
        // and that one row comes before the other.
        String shown = String.join("|", app.texts());
        assertTrue(shown, shown.contains("周边通讯录|添加通讯录"));
        assertTrue(shown, shown.indexOf("周边通讯录") < shown.indexOf("周边拨号|自动拨号"));

        RecyclerView list = ((RefreshNewRecyclerView) app.front.findViewById(R.id.rv_task_list)).getRecyclerView();
        // Position 0 is the newer contacts task, so clicking it opens the contact task screen with
        // that task's id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(app.front).getNextStartedActivity();
        assertEquals(ContactAddTaskActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(contactId, opened.getLongExtra("extra_task_id", -1));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_task_delete).performClick();
        ((AlertDialog) app.dialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        shown = String.join("|", app.texts());
        assertFalse(shown, shown.contains("周边通讯录"));
        assertTrue(shown, shown.contains("周边拨号"));
        // Deleting the task also removes its contact rows from the database.
        assertTrue(db.queryListById(contactId).isEmpty());
    }
}
