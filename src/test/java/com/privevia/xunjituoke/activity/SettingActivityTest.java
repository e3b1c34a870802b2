/*
 * Robolectric tests for the settings screen: the version and user info, the web pages its rows
 * open, the list of exported files, the sign-in prompt when signed out, and logging out. Each test
 * uses a fresh AppRun. Some tests point run.front back at the settings activity, because a click
 * that starts another screen moves the harness's front there.
 */
package com.privevia.xunjituoke.activity;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.call.ExcelExporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void showsVersionUserInfoAndOpensPagesInTheWebView() {
        long id = run.signIn("13900000021").id;
        SettingActivity setting = run.launch(SettingActivity.class, null);
        assertTrue(run.texts().contains("1.0"));
        run.click("用户信息");
        // The user dialog shows four lines: the id, the phone, a dash placeholder for the missing
        // nickname, and the ordinary member label.
        assertTrue(run.texts().contains("用户ID：" + id + "\n手机号：13900000021\n昵称：--\n会员：普通用户"));
        run.dialogs().get(0).dismiss();
        List<String> urls = new ArrayList<>();
        for (String row : new String[]{"申请发票", "帮助与客服", "隐私政策", "用户协议"}) {
            // Resetting front on each pass makes every row click come from the settings screen,
            // not from the web view opened on the previous pass.
            run.front = setting;
            run.click(row);
            assertEquals(H5WebviewActivity.class, run.front.getClass());
            urls.add(run.front.getIntent().getStringExtra(H5WebviewActivity.EXTRA_URL));
        }
        assertEquals(List.of("http://cms.vendor.example/content/page?id=269", "http://cms.vendor.example/content/page?id=268",
                "http://cms.example/content/page?id=265&app_name=寻迹拓客", "http://cms.example/content/page?id=266"), urls);
    }

    @Test
    public void fileManagerListsExportedFiles() throws Exception {
        run.launch(SettingActivity.class, null);
        run.click("文件管理");
        // While the export directory has no file, the screen only shows a toast. Creating one
        // empty file there is enough to make it appear in the list.
        assertEquals("暂无导出文件", ShadowToast.getTextOfLatestToast());
        File dir = new File(ExcelExporter.getExportDirectory());
        dir.mkdirs();
        new File(dir, "客户_2026-12-16.xls").createNewFile();
        run.click("文件管理");
        assertTrue(run.texts().contains("客户_2026-12-16.xls"));
    }

    @Test
    public void signedOutFeedbackAsksToSignIn() {
        run.launch(SettingActivity.class, null);
        assertFalse(run.texts().contains("退出登录"));
        run.click("意见反馈");
        assertEquals(LoginV3Activity.class, run.front.getClass());
    }

    @Test
    public void logoutReturnsMyToTheSignedOutState() {
        run.signIn("13900000022");
        // The index screen runs under its own controller so the test can pause and stop it while
        // settings is on top, then restart it as a return to it would.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        run.front = index.get();
        run.click("我的");
        assertTrue(run.texts().contains("13900000022"));
        run.front.findViewById(R.id.im_set).performClick();
        run.settle();
        index.pause().stop();
        run.click("退出登录");
        run.click("确定");
        assertTrue(run.front.isFinishing());
        index.restart().start().resume();
        run.front = index.get();
        // After the restart, the index screen must redraw its tab in the signed-out state.
        assertTrue(run.texts().contains("未登录，点击登录"));
    }
}
