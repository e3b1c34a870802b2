/*
 * Robolectric test for the SMS compose screen, started with a serializable list of name and phone
 * rows and an empty message. The account is signed in twice around setVip, so the app holds the
 * member flag before the screen opens. The test deletes a row, then presses send first with no
 * text and then with text, checking the toast and the SMS intent.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SendSmsActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.signIn("13900000112");
        app.server.setVip("13900000112", true);
        app.signIn("13900000112");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sendOpensTheSmsAppWithTheRemainingNumbersAndTheText() {
        ArrayList<SendSmsActivity.PhoneEntity> list = new ArrayList<>();
        list.add(new SendSmsActivity.PhoneEntity("张三", "13800000001"));
        list.add(new SendSmsActivity.PhoneEntity("李四", "13800000002"));
        list.add(new SendSmsActivity.PhoneEntity("王五", "13800000003"));
        SendSmsActivity sms = app.launch(SendSmsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendSmsActivity.class)
                .putExtra("extra_list", list).putExtra("extra_message", ""));
        RecyclerView rows = sms.findViewById(R.id.recyclerview_list);
        // Deleting the row at index 1 leaves only the first and third numbers.
        rows.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        app.settle();
        app.click("发送");
        // The empty extra_message leaves the field empty, so send is refused with a toast and no
        // intent is started.
        assertEquals("请输入短信内容", ShadowToast.getTextOfLatestToast());

        ((EditText) sms.findViewById(R.id.et_sms_message)).setText("新品到店，欢迎光临");
        app.click("发送");
        Intent sent = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // Recipients follow smsto: with a semicolon after each number, including the last one.
        assertEquals("smsto:13800000001;13800000003;", sent.getDataString());
        assertEquals("新品到店，欢迎光临", sent.getStringExtra("sms_body"));
    }
}
