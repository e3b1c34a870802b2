/*
 * Checks the agent screen with no user signed in. The screen shows the WeChat id, its contact
 * button starts a tel: view, and its copy button puts the id on the clipboard.
 */
package com.privevia.xunjituoke.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.privevia.xunjituoke.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgentActivityTest {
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
    public void dialsTheManagerAndCopiesTheWechatId() {
        run.agreePrivacy();
        // The splash launch runs first, and the test then replaces front with the agent screen.
        run.launch(SplashActivity.class, null);
        run.launch(AgentActivity.class, null);
        assertTrue(run.texts().contains("商务经理微信：xunji_kefu"));
        run.click("联系商务经理");
        // The dial intent names no component, so settle records it in started but leaves front on
        // this screen.
        Intent dial = run.started.get(run.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        run.click("复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xunji_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
