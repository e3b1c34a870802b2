package com.privevia.xunjituoke.activity;

import com.privevia.xunjituoke.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.app.user.dialog.PrivacyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void firstStartShowsSplashWithPrivacyDialog() {
        app.launch(SplashActivity.class, null);
        assertEquals(SplashActivity.class, app.front.getClass());
        assertTrue(app.texts().contains("寻迹拓客"));
        assertEquals(1, app.dialogs().size());
        assertTrue(app.dialogs().get(0) instanceof PrivacyDialog);
    }
}
