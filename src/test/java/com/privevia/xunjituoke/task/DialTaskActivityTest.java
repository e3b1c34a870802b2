/*
 * Tests the auto-dial task screen. The open helper builds a task from the given rows the same way
 * the menus do and returns the screen that the save callback started. The first test dials, fills
 * the call log with a RoboCursor, and pauses and resumes the screen as a real call would, then
 * expects the logged duration, the progress count and the next call. The second test checks the
 * landline filter and the clearing of rows that were not dialed.
 */
package com.privevia.xunjituoke.task;

import android.Manifest;
import android.content.Intent;
import android.provider.CallLog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.greendao.DialRecordEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.ArrayList;
import java.util.Arrays;

import app.task.db.TaskDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialTaskActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.signIn("13900000008");
        // Granted in setUp because both tests open the dial screen and dial from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A task with these rows, made as the menus make it, and its screen. */
    private DialTaskActivity open(DialRecordEntity... rows) {
        TaskDbManager db = TaskDbManager.getInstance();
        long taskId = db.createTask("周边拨号", "auto_dial");
        for (DialRecordEntity row : rows) {
            row.setTask_id(taskId);
        }
        db.saveDialRecords(new ArrayList<>(Arrays.asList(rows)), data -> DialTaskActivity.start(RuntimeEnvironment.getApplication(), taskId));
        app.settle();
        // The cast relies on settle having brought the screen started by the save callback to the
        // front.
        return (DialTaskActivity) app.front;
    }

    private static DialRecordEntity row(String name, String phone) {
        DialRecordEntity row = new DialRecordEntity();
        row.setName(name);
        row.setPhone(phone);
        return row;
    }

    @Test
    public void dialsInTurnAndShowsDurationFromCallLog() throws Exception {
        DialTaskActivity activity = open(row("老王面馆", "13800000001"), row("李记", "13800000002"));
        app.click("开始拨号");
        Intent call = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        RoboCursor log = new RoboCursor();
        log.setColumnNames(Arrays.asList(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                CallLog.Calls.DURATION, CallLog.Calls.TYPE));
        // One outgoing call to the first number, lasting 42 seconds. The screen is expected to
        // show it as "通话42秒" once it reads the log on resume.
        log.setResults(new Object[][]{{null, "13800000001", 1765850400000L, 42, CallLog.Calls.OUTGOING_TYPE}});
        shadowOf(activity.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, log);
        // Back from the call: the screen is paused while the dialer is in front, then resumed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        app.settle();
        String shown = String.join("|", app.texts());
        assertTrue(shown, shown.contains("通话42秒"));
        // Two rows, one of them now done, gives "已完成 1 / 2". The last started intent must already
        // be the call to the second number.
        assertTrue(shown, shown.contains("已完成 1 / 2"));
        assertEquals("tel:13800000002", app.started.get(app.started.size() - 1).getDataString());
    }

    @Test
    public void dropsLandlinesAndClearsUndialed() throws Exception {
        DialRecordEntity dialed = row("老王面馆", "13800000001");
        // A datetime and a duration make this row count as already dialed, so clearing the rows
        // that were not dialed keeps it.
        dialed.setDatetime("2025-12-16 10:00:00");
        dialed.setDuration(30);
        open(dialed, row("座机", "010-62345678"), row("李记", "13800000002"));
        // Only the landline "010-62345678" is expected to go; the two mobile rows stay.
        app.click("过滤固话");
        String shown = String.join("|", app.texts());
        assertFalse(shown, shown.contains("座机"));
        assertTrue(shown, shown.contains("李记"));
        app.click("清除未拨");
        shown = String.join("|", app.texts());
        assertFalse(shown, shown.contains("李记"));
        // After the filter and the clear, only the dialed row is left, so the count reads 1 / 1.
        assertTrue(shown, shown.contains("已完成 1 / 1"));
    }
}
