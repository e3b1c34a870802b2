/*
 * Checks the call-back form that BotChatActivity appends to its chat for a signed-in user. A short
 * number is refused with a toast and nothing reaches the server. An 11-digit number is posted as
 * phone and answered with a thanks message.
 */
package com.privevia.xunjituoke.activity;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.activity.widget.ChatMessagePhoneView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BotChatActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The bot's call-back form refuses a phone that is not 11 digits, and posts a good one to the server. */
    @Test
    public void callBackFormPostsThePhone() {
        app.signIn("13800000001");
        BotChatActivity chat = app.launch(BotChatActivity.class, null);
        // Once launch has settled, the form is the last child of chatLayout.
        ChatMessagePhoneView form = (ChatMessagePhoneView) chat.chatLayout.getChildAt(chat.chatLayout.getChildCount() - 1);
        form.phoneInput.setText("1380013");
        app.click("确认提交");
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        // contactRequests records every post the server received, so an empty list means the
        // refused number never left the app.
        assertTrue(app.server.other.contactRequests.isEmpty());

        form.phoneInput.setText("13900139000");
        app.click("确认提交");
        assertEquals("13900139000", app.server.other.contactRequests.get(0).get("phone"));
        assertTrue(app.texts().contains("感谢您的提交，我们会第一时间给您联系，请保持电话畅通!"));
    }
}
