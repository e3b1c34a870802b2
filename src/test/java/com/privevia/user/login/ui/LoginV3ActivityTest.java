/*
 * Signs in through the real login screen: with the privacy policy agreed and no user set, the
 * splash screen leads to LoginV3Activity. One test enters a phone with code 8888 and expects the
 * home fragment to show and UserManager to be signed in. The other enters three bad inputs in turn
 * and expects each to be refused with its own toast.
 */
package com.privevia.user.login.ui;

import android.widget.EditText;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.IndexActivity;
import com.privevia.xunjituoke.activity.SplashActivity;
import com.privevia.xunjituoke.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginV3ActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.agreePrivacy();
        app.launch(SplashActivity.class, null);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Fills both fields and taps the login button; AppRun.click then settles and follows any
     * activity that gets started.
     */
    private void signIn(String phone, String code) {
        ((EditText) app.front.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) app.front.findViewById(R.id.et_login_code)).setText(code);
        app.click("登录");
    }

    @Test
    public void signInWithPhoneAndCodeShowsHome() {
        assertEquals(LoginV3Activity.class, app.front.getClass());
        signIn("13900000002", "8888");
        IndexActivity index = (IndexActivity) app.front;
        assertTrue(index.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
        assertEquals("13900000002", UserManager.getUser().getPhone());
        assertTrue(UserManager.isLoggedIn());
    }

    @Test
    public void emptyOrMalformedPhoneAndWrongCodeAreRefused() {
        // Each row holds a phone, a code and the expected toast: an empty phone, a 7-digit phone,
        // and a good phone with a wrong code.
        String[][] tries = {{"", "8888", "请输入手机号"}, {"1390000", "8888", "请输入正确的手机号"}, {"13900000002", "1234", "验证码不正确"}};
        for (String[] t : tries) {
            signIn(t[0], t[1]);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
            // The login screen must stay open after each refusal.
            assertFalse(app.front.isFinishing());
        }
        assertFalse(UserManager.isLoggedIn());
    }
}
