/*
 * Robolectric tests for importing phone numbers from the clipboard. Text is placed on the system
 * clipboard, the import screen recognises numbers in it, and an action button turns the rows into
 * a stored task. The task helper checks that the screen opened for that task, loads the task by
 * its extra_task_id extra, and checks its name and type. Each test uses a fresh AppRun with a
 * signed-in user.
 */
package com.privevia.xunjituoke.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.MessageSendEntity;
import com.privevia.xunjituoke.greendao.TaskEntity;
import com.privevia.xunjituoke.task.DialTaskActivity;
import com.privevia.xunjituoke.task.MessageSendTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.task.db.TaskDbManager;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OutImportActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.signIn("13900000113");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The clipboard is set before launching, so the text is there when the recognise button is
     * clicked.
     */
    private void paste(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
        app.launch(OutImportActivity.class, null);
        app.click("识别号码");
    }

    private TaskEntity task(Class<?> screen, String type) {
        assertEquals(screen, app.front.getClass());
        long id = app.front.getIntent().getLongExtra("extra_task_id", -1);
        TaskEntity task = TaskDbManager.getInstance().queryById(id).get(0);
        // The name is expected to be the fixed prefix followed by AppUtils.getCurrentDate().
        assertEquals("外部导入_" + AppUtils.getCurrentDate(), task.getTask_name());
        assertEquals(type, task.getTask_type());
        return task;
    }

    @Test
    public void pastedNamePhoneLinesBecomeASendMessagesTask() {
        // Both \n and \r\n line ends split rows. The name before the space on each line is kept
        // with its number, in input order.
        paste("张三 13800000001\n李四 13800000002\r\n王五 13800000003");
        assertTrue(app.texts().contains("本次共提取到 3 条数据"));
        app.click("发短信");
        List<MessageSendEntity> rows = TaskDbManager.getInstance().queryListById(task(MessageSendTaskActivity.class, "send_message").getId());
        assertEquals(3, rows.size());
        assertEquals("李四", rows.get(1).getName());
        assertEquals("13800000003", rows.get(2).getPhone());
    }

    @Test
    public void numbersAreFoundInFreeTextAndTextWithoutNumbersIsRefused() {
        // Numbers are picked out of running text in order and kept exactly as written: an
        // 86-prefixed mobile, a hyphenated landline and a plain mobile.
        paste("老板8613800000001，店里0755-1234567，另13800000002。");
        app.click("自动拨号");
        List<DialRecordEntity> rows = TaskDbManager.getInstance().queryListById(task(DialTaskActivity.class, "auto_dial").getId());
        assertEquals("8613800000001", rows.get(0).getPhone());
        assertEquals("0755-1234567", rows.get(1).getPhone());
        assertEquals("13800000002", rows.get(2).getPhone());

        // When no numbers are found, the count reads 0 and an action button only shows a toast,
        // leaving the import screen in front.
        paste("明天下午三点到店面谈");
        assertTrue(app.texts().contains("本次共提取到 0 条数据"));
        app.click("加通讯录");
        assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());
        assertEquals(OutImportActivity.class, app.front.getClass());
    }
}
