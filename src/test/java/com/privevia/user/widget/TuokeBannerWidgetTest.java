/*
 * Hosts TuokeBannerWidget on its own in a bare activity. The test follows it from the banner,
 * filled by the server, through the banner's sheet to the detail screen and then that screen's
 * contact sheet.
 */
package com.privevia.user.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privevia.user.ui.TuokeBannerDetailActivity;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TuokeBannerWidgetTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The banner fills from the server; a tapped banner's sheet opens its details, whose contact sheet offers phone and WeChat. */
    @Test
    public void bannerOpensDetails() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TuokeBannerWidget widget = new TuokeBannerWidget(host);
        host.setContentView(widget);
        // Setting front by hand lets settle follow activities this host starts, and lets texts and
        // click read its views.
        app.front = host;
        app.settle();
        // The banner's first child is taken as the page container, and its first page is tapped.
        ViewGroup pager = (ViewGroup) widget.banner.getChildAt(0);
        ((View) pager.getChildAt(0)).performClick();
        app.settle();
        assertTrue(app.texts().contains("同城餐饮食材批发，当天配送"));
        app.click("查看详情");
        assertEquals(TuokeBannerDetailActivity.class, app.front.getClass());
        app.front.findViewById(R.id.tv_contact).performClick();
        app.settle();
        // Checks that all three entries of the contact sheet are shown.
        assertTrue(app.texts().containsAll(java.util.List.of("咨询客服", "电话咨询", "微信咨询")));
    }
}
