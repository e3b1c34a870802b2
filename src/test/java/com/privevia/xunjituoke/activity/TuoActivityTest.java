/*
 * Checks that TuoActivity shows the Tuo screen to a signed-in user, and that recreating the
 * activity, as a rotation does, leaves exactly one TuoFragment rather than adding a second on top
 * of the restored one.
 */
package com.privevia.xunjituoke.activity;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.fragment.TuoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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

    /** The host shows the Tuo screen, with its city filled from the location (杭州市 by default), and keeps one after a rotation. */
    @Test
    public void hostsTheTuoScreen() {
        app.signIn("13800000001");
        app.launch(TuoActivity.class, null);
        assertTrue(app.texts().containsAll(java.util.List.of("杭州市", "搜索", "只看手机号")));
        // recreate() rebuilds the activity with its saved state, and the fragment manager brings
        // back the fragments it already held.
        TuoActivity rotated = Robolectric.buildActivity(TuoActivity.class).setup().recreate().get();
        // Only TuoFragment instances are counted, so one copy restored from state plus one added
        // again in onCreate would fail this check.
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TuoFragment).count());
    }
}
