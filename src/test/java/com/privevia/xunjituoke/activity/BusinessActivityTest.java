/*
 * Checks that BusinessActivity, for a signed-in user, shows the Business screen, and that its
 * label button opens BusinessLabelActivity, which settle brings to the front.
 */
package com.privevia.xunjituoke.activity;

import com.privevia.xunjituoke.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The host shows the Business screen, whose label button opens the label picker. */
    @Test
    public void hostsTheBusinessScreen() {
        app.signIn("13800000001");
        app.launch(BusinessActivity.class, null);
        app.click("选择数据标签");
        // front has moved because settle follows the activities of this app that the click
        // started.
        assertEquals(BusinessLabelActivity.class, app.front.getClass());
    }
}
