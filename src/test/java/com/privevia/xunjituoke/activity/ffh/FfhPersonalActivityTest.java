/*
 * Follows the account flow from the dialer's personal page. With no account the page shows 未绑定 and
 * 绑定账号 opens FfhBindAccountActivity. That screen refuses an empty name with a toast and stays
 * open, and saving a name finishes it. The personal page is then resumed by hand and must show the
 * bound account and its details, copy the name to the clipboard and finish on back.
 */
package com.privevia.xunjituoke.activity.ffh;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FfhPersonalActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        run.signIn("13800000001");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void bindsAnAccountThenShowsAndCopiesItsInfoAndCloses() {
        run.launch(FfhActivity.class, new Intent()).findViewById(R.id.iv_user).performClick();
        run.settle();
        // Clicking iv_user on the dialer leaves the personal page as run.front; it is kept to
        // return to after the bind screen.
        FfhPersonalActivity personal = (FfhPersonalActivity) run.front;
        assertTrue(run.texts().contains("未绑定"));
        run.click("绑定账号");
        FfhBindAccountActivity bind = (FfhBindAccountActivity) run.front;
        run.click("保存");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        bind.usernameInput.setText("ffh1001");
        run.click("保存");
        assertTrue(bind.isFinishing());
        // run.front still points at the finished bind screen, so it is set back before texts and
        // clicks are read.
        run.front = personal;
        // Resuming the page directly makes it show the newly bound account instead of 未绑定.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(personal);
        run.settle();
        assertTrue(run.texts().contains("ffh1001"));
        assertTrue(run.texts().contains("2027-12-31"));
        run.click("复制");
        ClipboardManager clipboard = (ClipboardManager) personal.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ffh1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        personal.findViewById(R.id.iv_back).performClick();
        assertTrue(personal.isFinishing());
    }
}
