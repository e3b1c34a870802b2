/*
 * Robolectric tests of the main screen, IndexActivity, started through SplashActivity as a
 * signed-in user. The tests check the tab switching, the floating service button, the back key and
 * the refresh of the user on resume. Config values and vip status are changed on AppRun's fake
 * server, and start() is called again after a change so that a fresh IndexActivity reads them.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privevia.user.api.domain.UserDO;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.fragment.HomeFragment;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.fragment.MyFragment;
import com.privevia.xunjituoke.fragment.TuoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.stream.Collectors;

import app.core.user.UserManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Starts the app as a signed-in user does: the splash loads the config and opens the main screen. */
    private IndexActivity start() {
        app.launch(SplashActivity.class, null);
        return (IndexActivity) app.front;
    }

    @Test
    public void eachTabShowsItsScreen() {
        app.signIn("13800000001");
        IndexActivity index = start();
        // The arrays are parallel: tab i must show only fragment screens[i] and colour only
        // names[i]. The Tuo tab has no text view to check, so its entry is null.
        View[] tabs = {index.dttkLayout, index.tuoLayout, index.customerLayout, index.myLayout, index.homeLayout};
        Class<?>[] screens = {MapNearbyFragment.class, TuoFragment.class, BusinessFragment.class, MyFragment.class, HomeFragment.class};
        TextView[] names = {index.dttkText, null, index.customerText, index.myText, index.homeText};
        int active = index.getResources().getColor(R.color.text_active);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            app.settle();
            assertEquals(Collections.singletonList(screens[i]), index.getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList()));
            // Only the fifth tab, the home tab, sets the light status bar flag.
            assertEquals(i == 4, (index.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
            for (TextView name : names) {
                if (name != null) {
                    // Exactly the chosen tab's text has the active colour; every other text has
                    // some other colour.
                    assertEquals(name == names[i], name.getCurrentTextColor() == active);
                }
            }
        }
    }

    @Test
    public void floatingServiceButtonFollowsConfigAndUser() {
        app.signIn("13800000001");
        IndexActivity index = start();
        // Visible by default after sign-in, and tapping it shows the service contact text.
        assertEquals(View.VISIBLE, index.floatKefuView.getVisibility());
        app.click("客服");
        assertTrue(app.texts().contains("有问题请联系客服\n客服微信：kefu001"));

        // Setting hide_kefu = 1 on the stored user hides the button on the next start.
        UserDO hidden = UserManager.getUser();
        hidden.hide_kefu = 1;
        UserManager.setUser(hidden);
        assertEquals(View.GONE, start().floatKefuView.getVisibility());

        hidden.hide_kefu = 0;
        UserManager.setUser(hidden);
        // An empty float_kefu_title config also hides the button, even with hide_kefu back at 0.
        app.server.setConfig("float_kefu_title", "");
        assertEquals(View.GONE, start().floatKefuView.getVisibility());
    }

    @Test
    public void backTwiceExitsAndMoreDownOpensTheStore() {
        app.signIn("13800000001");
        IndexActivity index = start();
        // The first back press only shows a toast; a second one finishes the activity.
        index.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        index.onBackPressed();
        assertTrue(index.isFinishing());

        // With more_down set to 1, the double back also opens a store page after a delay, and
        // idling the main looper for 300 ms lets that delayed start run.
        app.server.setConfig("more_down", "1");
        index = start();
        index.onBackPressed();
        index.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent store = shadowOf(index).getNextStartedActivity();
        // The app itself is installed: the first listed package that is not gets its store page.
        assertEquals("market://details?id=com.fingerplay.cloud_keyuan", store.getDataString());
        assertTrue(index.isFinishing());
    }

    @Test
    public void eachResumeRefreshesTheUser() {
        app.signIn("13800000001");
        // Built directly instead of through the splash, so that pause and resume can be driven on
        // its controller.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        app.front = controller.get();
        app.settle();
        assertFalse(UserManager.isVip());
        app.server.setVip("13800000001", true);
        // A pause and resume alone picks up the vip flag set on the server, without another
        // sign-in.
        controller.pause().resume();
        app.settle();
        assertTrue(UserManager.isVip());
    }
}
