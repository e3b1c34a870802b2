/*
 * Drives the AI callback screen end to end under Robolectric. The app is signed in, and a one-row
 * dial task is saved through TaskDbManager, whose save callback opens the screen. Button clicks
 * follow, and their effects are read from the texts on screen and from the last intent the run
 * recorded as started. The click order covers both choices offered after "开始拨号": first the route
 * to the accessibility settings, then direct dialing.
 */
package com.privevia.xunjituoke.task;

import android.Manifest;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.greendao.DialRecordEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.task.db.TaskDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AiStepAccessibiltyActivityTest {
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
    public void guidesToAccessibilityThenDials() throws Exception {
        TaskDbManager db = TaskDbManager.getInstance();
        long taskId = db.createTask("AI回拨", "dial_back");
        DialRecordEntity row = new DialRecordEntity();
        row.setTask_id(taskId);
        row.setPhone("13800000001");
        // Granted before the save, so both permissions are already held when the save callback
        // opens the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        db.saveDialRecords(Collections.singletonList(row), data -> AiStepAccessibiltyActivity.start(RuntimeEnvironment.getApplication(), taskId));
        app.settle();
        // The texts are joined with '|' so that one contains check can search every text on screen
        // for the 60-second hang-up notice.
        assertTrue(String.join("|", app.texts()).contains("每个号码通话 60 秒后自动挂断"));
        app.click("开始拨号");
        app.click("去开启");
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS, app.started.get(app.started.size() - 1).getAction());
        // Clicked a second time because the first choice sent the user to the settings; the last
        // started intent must now be the call to the saved row's number.
        app.click("开始拨号");
        app.click("直接拨号");
        assertEquals("tel:13800000001", app.started.get(app.started.size() - 1).getDataString());
    }
}
