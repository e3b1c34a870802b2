/*
 * Drives the home tab of IndexActivity through AppRun, which launches screens, clicks views by
 * their visible text, records started intents and runs a server whose VIP flag the tests set. Each
 * test builds its own AppRun in setUp and stops it in tearDown. The tests check four things: home
 * entries switch IndexActivity's tabs or start activities; non-members and members get different
 * custom-data sheets; the ad feed pages both by its footer and by scrolling; and a CHANNEL value
 * in the manifest meta-data changes the hotline and plugin entries.
 */
package com.privevia.xunjituoke.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.DataPackageActivity;
import com.privevia.xunjituoke.activity.IndexActivity;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.call.WplugCallback;
import app.common.CommonUtil;
import app.config.ConfigUtil;
import com.privevia.biz_base.ui.WplugActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {
    /**
     * The account every test signs in with; the membership test turns VIP on at the server for
     * this same number.
     */
    private static final String PHONE = "13812345678";
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Starts at SplashActivity, as a user does, and relies on the splash having moved a signed-in
     * user on to IndexActivity; the cast fails if app.front is anything else.
     */
    private IndexActivity start() {
        app.launch(SplashActivity.class, null);
        return (IndexActivity) app.front;
    }

    /**
     * The most recent Intent AppRun recorded; get(-1) throws if nothing was started yet.
     */
    private Intent last() {
        return app.started.get(app.started.size() - 1);
    }

    /**
     * IndexActivity keeps its tab fragments keyed by the tab title's string resource id, so
     * R.string.index_tab_home and the like pick them out.
     */
    private static Fragment tab(IndexActivity index, int tab) {
        return index.fragments.get(tab);
    }

    @Test
    public void tipLineAndGridEntriesSwitchTabsAndOpenDataPackages() throws Exception {
        app.signIn(PHONE);
        IndexActivity index = start();
        assertTrue(app.texts().contains("寻迹拓客：附近商家、同城客源一键获取"));

        // The home grid entry must act like tapping the tab itself: nearby shows, home hides, and
        // the bottom-bar label takes the text_active colour.
        app.click("附近客源");
        assertTrue(tab(index, R.string.index_tab_dttk).isVisible());
        assertTrue(tab(index, R.string.index_tab_home).isHidden());
        assertEquals(index.getResources().getColor(R.color.text_active), index.dttkText.getCurrentTextColor());

        // Goes back to home through the bottom bar before each next entry; settle lets the switch
        // finish before the next click looks for its text on screen.
        index.homeLayout.performClick();
        app.settle();
        app.click("商家数据");
        assertTrue(tab(index, R.string.index_tab_tuo).isVisible());
        assertTrue(tab(index, R.string.index_tab_home).isHidden());

        index.homeLayout.performClick();
        app.settle();
        app.click("数据包");
        assertEquals(DataPackageActivity.class, app.front.getClass());
    }

    @Test
    public void memberSheetsOfferMembershipOrContact() {
        app.signIn(PHONE);
        IndexActivity index = start();
        // Signed in as a non-member, the custom-data sheet offers membership, which opens
        // OpenMembershipActivity.
        app.click("数据定制");
        app.click("开通会员");
        assertEquals(OpenMembershipActivity.class, app.front.getClass());

        // After VIP is turned on at the server, the test signs in again so the client picks up
        // member state, and it points app.front back at index because OpenMembershipActivity was
        // left in front.
        app.server.setVip(PHONE, true);
        app.signIn(PHONE);
        app.front = index;
        app.click("数据定制");
        // As a member, the same sheet offers contact instead: the dial entry starts an intent for
        // the service number, and the WeChat entry copies the account id to the clipboard.
        assertTrue(app.texts().contains("微信咨询"));
        app.click("联系我们");
        assertEquals("tel:4000000000", last().getDataString());
        app.click("数据定制");
        app.click("微信咨询");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xunji_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void adsFeedPagesByFooterAndScrollWithPinnedRowsAndMaskedPhones() throws Exception {
        app.signIn(PHONE);
        IndexActivity index = start();
        HomeFragment home = (HomeFragment) tab(index, R.string.index_tab_home);
        // The first page holds five ads. The first row is pinned, so its iv_top shows, and its
        // phone is masked to the first three and last four digits. The third row carries no pin.
        assertEquals(5, home.supportAdsAdapter.getItemCount());
        View first = home.recyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_top).getVisibility());
        assertEquals("138****8001", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.GONE, home.recyclerView.getChildAt(2).findViewById(R.id.iv_top).getVisibility());

        // a next page that fails is offered again
        System.setProperty(ConfigUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
        // Nothing answers on port 1 of the loopback, so the footer load fails and the count stays
        // 5. With the property pointed back at the server, the same footer loads page two: 5 + 5 =
        // 10.
        app.click("点击加载更多");
        assertEquals(5, home.supportAdsAdapter.getItemCount());
        System.setProperty(ConfigUtil.SERVER_PROPERTY, app.server.url());
        app.click("点击加载更多");
        assertEquals(10, home.supportAdsAdapter.getItemCount());

        NestedScrollView scroll = home.nestedScrollView;
        // Scrolling until the content's bottom meets the viewport's bottom (content height minus
        // view height) loads the next page without a click; the count goes from 10 to 12, so that
        // page held two ads.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        app.settle();
        assertEquals(12, home.supportAdsAdapter.getItemCount());

        // first was taken before paging and is still bound to the first ad. Its dial button opens
        // the dialer with the full number, not the masked text the row shows.
        first.findViewById(R.id.tv_dial).performClick();
        app.settle();
        assertEquals(Intent.ACTION_DIAL, last().getAction());
        assertEquals("tel:13800138001", last().getDataString());
    }

    @Test
    public void agentChannelShowsItsHotlineAndThePluginEntriesOpenTheToolbox() throws Exception {
        app.signIn(PHONE);
        // The channel is read from the application meta-data key CHANNEL, so it is written into
        // the shadow package info before IndexActivity launches.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "agent_sample_two");
        // A wechat_plug value of 1 in the app-config preferences is what makes iv_wechat_plug
        // visible.
        CommonUtil.putString(ConfigUtil.SP_APP_CONFIG, "wechat_plug", "1");
        IndexActivity index = app.launch(IndexActivity.class, null);
        assertTrue(app.texts().contains("招商加盟热线：13800000002（同微信）"));
        assertTrue(app.texts().containsAll(Arrays.asList("活粉软件", "精准获客")));
        assertEquals(View.VISIBLE, index.findViewById(R.id.iv_wechat_plug).getVisibility());
        app.click("微信工具箱");
        assertEquals(WplugActivity.class, app.front.getClass());
        // Opening the toolbox must also set the static wplugCallback on WplugActivity; the
        // instanceof check fails when the field is null.
        assertTrue(WplugActivity.wplugCallback instanceof WplugCallback);
    }
}
