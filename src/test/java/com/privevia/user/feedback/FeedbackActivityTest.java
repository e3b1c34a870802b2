/*
 * Drives the feedback screen, reached from settings, against the test server. An empty submit is
 * refused with a toast and posts nothing. Then a typed text is posted with the signed-in user's
 * id, a thanks toast appears and the screen closes.
 */
package com.privevia.user.feedback;

import android.widget.EditText;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void emptyTextIsRefusedAndATextIsStoredOnTheServer() {
        // Signing in directly through AppRun skips the login screen; the id is needed to build the
        // expected body.
        long id = run.signIn("13900000031").id;
        run.launch(SettingActivity.class, null);
        run.click("意见反馈");
        run.click("提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(run.server.my.feedback.isEmpty());
        ((EditText) run.front.findViewById(R.id.et_feedback_content)).setText("希望增加按行业导出");
        run.click("提交");
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(run.front.isFinishing());
        // The test expects user_id as a string, then content, in that key order.
        assertEquals("{\"user_id\":\"" + id + "\",\"content\":\"希望增加按行业导出\"}", run.server.my.feedback.get(0).toJSONString());
    }
}
