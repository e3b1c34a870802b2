/*
 * Robolectric tests for the launch screen's start-up path. They cover the privacy consent dialog
 * and its two linked pages, refusing consent, cancelling sign-in, and a restart that skips both.
 * They also cover server config with the contacts permission request, and a crash that is kept and
 * sent on the next start. Consent is stored in the privacy_policy preferences under is_agree. Each
 * test uses a fresh AppRun.
 */
package com.privevia.xunjituoke.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import app.common.CommonUtil;
import app.config.ConfigUtil;
import app.core.user.UserManager;
import lib.app.user.dialog.PrivacyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private boolean agreed() {
        // Defaults to false, so a missing entry counts as not agreed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_policy", 0).getBoolean("is_agree", false);
    }

    @Test
    public void firstStartAsksConsentWithItsPagesThenSignIn() {
        SplashActivity splash = app.launch(SplashActivity.class, null);
        assertTrue(app.texts().contains("寻迹拓客"));
        PrivacyDialog dialog = (PrivacyDialog) app.dialogs().get(0);
        TextView content = dialog.findViewById(R.id.tv_privacy_content);
        // The spans are taken in text order: the first must open the agreement page and the second
        // the privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        String[] pages = {dialog.agreementUrl, dialog.privacyUrl};
        for (int i = 0; i < 2; i++) {
            // Calling onClick on the span directly needs no touch position. Each click must start
            // the web view with that page's URL.
            links[i].onClick(content);
            assertEquals(pages[i], shadowOf(splash).getNextStartedActivity().getStringExtra(H5WebviewActivity.EXTRA_URL));
        }
        app.click("同意");
        assertTrue(agreed());
        assertEquals(LoginV3Activity.class, app.front.getClass());
    }

    @Test
    public void refusingConsentEndsTheApp() {
        app.launch(SplashActivity.class, null);
        app.click("不同意");
        assertTrue(app.front.isFinishing());
        assertFalse(agreed());
    }

    @Test
    public void cancellingSignInEndsTheStart() {
        // Agreeing beforehand skips the dialog, so the sign-in screen opens straight away and its
        // close button is reachable.
        app.agreePrivacy();
        SplashActivity splash = app.launch(SplashActivity.class, null);
        app.click("关闭");
        assertTrue(app.front instanceof LoginV3Activity && app.front.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void restartSkipsConsentAndSignIn() throws Exception {
        app.signIn("13800000001");
        // A new process: only what the app stored is left.
        Field kept = UserManager.class.getDeclaredField("user");
        kept.setAccessible(true);
        // This sets the private static user to null by reflection. getUser must then return the
        // phone restored from what was stored.
        kept.set(null, null);
        app.launch(SplashActivity.class, null);
        assertEquals(IndexActivity.class, app.front.getClass());
        assertTrue(app.dialogs().isEmpty());
        assertEquals("13800000001", UserManager.getUser().getPhone());
    }

    @Test
    public void configReachesConfigUtilAndTxlAsksForContactsFirst() {
        // txl set to 1 makes the launch screen ask for contacts before moving on. tips is set by
        // the test, while kefu is expected to come from the server's own config.
        app.server.setConfig("txl", "1");
        app.server.setConfig("tips", "今日推荐");
        app.signIn("13800000001");
        SplashActivity splash = app.launch(SplashActivity.class, null);
        assertEquals("今日推荐", ConfigUtil.getValue("tips"));
        assertEquals("kefu001", ConfigUtil.getValue("kefu"));
        // The screen waits for the permission answer, so it is still in front.
        assertEquals(splash, app.front);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), Arrays.asList(asked.requestedPermissions));
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        app.settle();
        assertEquals(IndexActivity.class, app.front.getClass());
    }

    @Test
    public void crashIsKeptAndUploadedOnTheNextStart() {
        app.signIn("13800000001");
        // Calling the installed default handler directly records a crash without ending the test
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("w3 boom"));
        app.launch(SplashActivity.class, null);
        assertEquals(1, app.server.crashes.size());
        Map<String, String> crash = app.server.crashes.get(0);
        assertTrue(crash.get("crash_info").contains("IllegalStateException: w3 boom"));
        assertEquals("13800000001", crash.get("user_phone"));
        // Once the crash has been uploaded, the saved crash entry is cleared.
        assertEquals("", CommonUtil.getSpString("sp_name_crash_info", "sp_key_crash_info", ""));
    }
}
