/*
 * Checks bulk SMS from a message task. Two rows are inserted straight into the database, and the
 * screen is launched with the "extra_task_id" extra rather than through a save callback. Sending
 * with empty text must give the toast. Sending with text must start one SENDTO intent that carries
 * every number and the body, and must mark the rows as sent.
 */
package com.privevia.xunjituoke.task;

import android.content.Intent;
import android.widget.EditText;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.greendao.MessageSendEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.task.db.TaskDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageSendTaskActivityTest {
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
    public void sendsMessageToRowsAndMarksThemSent() throws Exception {
        TaskDbManager db = TaskDbManager.getInstance();
        long taskId = db.createTask("周边短信", "send_message");
        List<MessageSendEntity> rows = new ArrayList<>();
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            MessageSendEntity row = new MessageSendEntity();
            row.setTask_id(taskId);
            // The names end in the phone's last digit: "店1" and "店2".
            row.setName("店" + phone.charAt(10));
            row.setPhone(phone);
            rows.add(row);
        }
        db.insertMessages(rows);

        app.launch(MessageSendTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageSendTaskActivity.class)
                .putExtra("extra_task_id", taskId));
        // Clicked before any text is entered, to check the empty-message toast.
        app.click("发送短信");
        assertEquals("请输入短信内容", ShadowToast.getTextOfLatestToast());
        ((EditText) app.front.findViewById(R.id.et_task_message)).setText("您好，欢迎到店");
        app.click("发送短信");

        Intent sms = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // All the numbers go into one smsto URI, each followed by ';', in row order.
        assertEquals("smsto:13800000001;13800000002;", sms.getDataString());
        assertEquals("您好，欢迎到店", sms.getStringExtra("sms_body"));
        assertTrue(app.texts().toString(), app.texts().contains("已完成 2 / 2"));
        // Index 1 is the second row, so the sent flag is checked beyond the first number as well.
        assertTrue(((MessageSendEntity) db.queryListById(taskId).get(1)).getIs_sended());
    }
}
