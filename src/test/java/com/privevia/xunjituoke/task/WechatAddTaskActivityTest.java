/*
 * Checks the WeChat add step. The phone number of a one-row task goes to the clipboard, WeChat's
 * launcher activity is started, a toast tells the user what to do next, and the row is marked as
 * added. Robolectric's package manager is first given an installed "com.tencent.mm" with a
 * MAIN/LAUNCHER activity, so the screen has an app to open.
 */
package com.privevia.xunjituoke.task;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.greendao.WechatAddEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.task.db.TaskDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatAddTaskActivityTest {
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
    public void copiesPhoneOpensWechatAndMarksRow() {
        TaskDbManager db = TaskDbManager.getInstance();
        long taskId = db.createTask("周边微信", "add_wechat");
        WechatAddEntity row = new WechatAddEntity();
        row.setTask_id(taskId);
        row.setName("老王面馆");
        row.setPhone("13800000001");
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // The activity and its MAIN/LAUNCHER filter are registered so the started intent can name
        // this exact component, which the test checks below.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        db.saveWechatAdds(Collections.singletonList(row), data -> WechatAddTaskActivity.start(context, taskId));
        app.settle();
        // A single click is expected to do all of the following: fill the clipboard, start the
        // launcher, show the toast and mark the row.
        app.click("复制号码并打开微信");

        assertEquals("13800000001", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals(launcher, app.started.get(app.started.size() - 1).getComponent());
        assertEquals("号码已复制，请在微信中搜索添加", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts().toString(), app.texts().contains("已添加"));
        // The row's status must be 1 after the click. It is read back from the database,
        // separately from the "已添加" text checked on screen.
        assertEquals(1, (int) ((WechatAddEntity) db.queryListById(taskId).get(0)).getStatus());
    }
}
