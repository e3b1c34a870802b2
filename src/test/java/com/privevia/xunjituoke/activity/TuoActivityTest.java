package com.privevia.xunjituoke.activity;

import com.privevia.xunjituoke.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TuoActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The host shows the Tuo screen, with its city filled from the location (杭州市 by default). */
    @Test
    public void hostsTheTuoScreen() {
        app.signIn("13800000001");
        app.launch(TuoActivity.class, null);
        assertTrue(app.texts().containsAll(java.util.List.of("杭州市", "搜索", "只看手机号")));
    }
}
