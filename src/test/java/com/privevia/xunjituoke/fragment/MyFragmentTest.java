/*
 * Covers the My tab of IndexActivity: the signed-out prompt and sign-in, the counters of followed
 * merchants per status, the VIP badge and its six-tap entry, the contact-name prefix, the entries
 * that open screens, and the share, review and service sheets. Each test gets its own AppRun and
 * signs in a different phone number. Through openMy it reaches the tab from the splash screen, as
 * a user does. Merchant data the tab reads is seeded straight into LitePal with poi. Results are
 * checked on the fragment's fields, AppRun's started intents and dialogs, toasts and the
 * clipboard.
 */
package com.privevia.xunjituoke.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.IndexActivity;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.activity.SplashActivity;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;
import com.privevia.xunjituoke.pojo.db.ContactDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private AppRun run;
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Starts the app as a user does and opens the My tab. */
    private MyFragment openMy() {
        // Splash moves a signed-in user on to IndexActivity, which AppRun then holds in front;
        // index is kept for tests that point front back at it.
        run.launch(SplashActivity.class, null);
        index = (IndexActivity) run.front;
        run.click("我的");
        // After the tab click, the My fragment is found by type among the added fragments; get()
        // throws if it was never added.
        return (MyFragment) index.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get();
    }

    /**
     * Saves a followed merchant for userId with the given status. The poiId is built from the
     * name's hashCode, and every row shares one phone.
     */
    private PoiDB poi(String userId, int status, String name) {
        PoiDB poi = new PoiDB();
        poi.setUserId(userId);
        poi.setStatus(status);
        poi.setName(name);
        poi.setPoiId("B0" + name.hashCode());
        poi.setPhone("13712345678");
        poi.save();
        return poi;
    }

    @Test
    public void signedOutAsksToSignInAndSigningInShowsThePhone() {
        // Signed out, the start goes to sign-in; the tabs are reached signed out after a logout.
        index = run.launch(IndexActivity.class, null);
        run.click("我的");
        assertTrue(run.texts().contains("未登录，点击登录"));
        // Tapping the prompt opens the sign-in screen. After submit, front is pointed back at
        // index, where the tab now shows the phone and the 普通用户 level.
        run.click("未登录，点击登录");
        ((EditText) run.front.findViewById(R.id.et_login_phone)).setText("13900000011");
        ((EditText) run.front.findViewById(R.id.et_login_code)).setText("8888");
        run.front.findViewById(R.id.tv_login_submit).performClick();
        run.settle();
        run.front = index;
        assertTrue(run.texts().contains("13900000011"));
        assertTrue(run.texts().contains("普通用户"));
    }

    @Test
    public void countersShowTheUsersFollowedMerchantsByStatus() {
        // signIn returns the user, whose id is the userId the counters filter on.
        String id = String.valueOf(run.signIn("13900000012").id);
        poi(id, 0, "a");
        poi(id, 0, "b");
        poi(id, 1, "c");
        poi(id, 2, "d");
        // A row owned by another user is not counted. This user has four rows: two with status 0
        // and one each with status 1 and 2.
        poi("999", 1, "someone else's");
        MyFragment my = openMy();
        // The concerned count is this user's total. The pending, follow-up and completed counts
        // are statuses 0, 1 and 2 in that order.
        assertEquals("4", my.concernedNumText.getText().toString());
        assertEquals("2", my.pendingNumText.getText().toString());
        assertEquals("1", my.followUpNumText.getText().toString());
        assertEquals("1", my.completedOrderNumText.getText().toString());
        // formatCount shows 12345 as 1.23万 (12345 / 10000), 1000000 as 100万, and anything above a
        // million as the cap 99.99万+.
        assertEquals("1.23万", my.formatCount(12345));
        assertEquals("100万", my.formatCount(1000000));
        assertEquals("99.99万+", my.formatCount(1000001));
    }

    @Test
    public void vipSetOnTheServerShowsTheBadgeAndSixQuickTapsOpenTheDialer() {
        run.signIn("13900000013");
        // VIP is turned on after sign-in here, yet the badge shows, so the tab reads member state
        // from the server when it loads.
        run.server.setVip("13900000013", true);
        MyFragment my = openMy();
        assertTrue(run.texts().contains("尊享会员"));
        // Six clicks in a row on the avatar, with no clock advance between them, count as quick
        // taps; the next activity started from index is FfhActivity.
        for (int i = 0; i < 6; i++) {
            my.headImage.performClick();
        }
        assertEquals(FfhActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    /** The phone's contacts, empty: AndPermission reads them to check that the permission works. */
    private static class NoContacts extends BaseCursor {
        /**
         * A zero count and a moveToFirst that fails make the contacts query look empty, and close
         * does nothing.
         */
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public boolean moveToFirst() {
            return false;
        }

        @Override
        public void close() {
        }
    }

    @Test
    public void prefixSetInMyIsPutBeforeASavedContactsName() {
        run.signIn("13900000014");
        openMy();
        run.click("联系人前缀");
        // The prefix dialog's field starts with the default 寻迹拓客_.
        EditText input = run.dialogs().get(0).findViewById(R.id.edit_code);
        assertEquals("寻迹拓客_", input.getText().toString());
        // An empty prefix is refused: the dialog stays open, still one dialog.
        input.setText("");
        run.click("确定");
        assertEquals(1, run.dialogs().size());
        // A non-empty prefix is accepted and the dialog closes.
        input.setText("客户_");
        run.click("确定");
        assertEquals(0, run.dialogs().size());

        // The contacts permissions and the empty cursor let the detail screen's save-to-contacts
        // go through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(new NoContacts());
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailsActivity.class);
        // The merchant reaches MerchantDetailsActivity as the key_merchant extra.
        detail.putExtra("key_merchant", poi("1", 0, "老王烧烤"));
        run.launch(MerchantDetailsActivity.class, detail);
        run.front.findViewById(R.id.tv_add_contact).performClick();
        run.settle();
        // The saved contact name is the prefix set in My followed by the merchant name, and the
        // toast repeats it.
        assertEquals("客户_老王烧烤", LitePal.findAll(ContactDB.class).get(0).getName());
        assertEquals("已保存到通讯录:客户_老王烧烤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheirScreens() {
        run.signIn("13900000015");
        openMy();
        String[] entries = {"查看更多 >", "导出记录", "任务中心", "外部导入", "通讯录管理", "战略合作", "代理加盟", "分享APP", "普通用户"};
        List<String> opened = new ArrayList<>();
        // front is reset to index before each entry, so every click starts from the tab; the class
        // of each screen that came up is recorded in order.
        for (String entry : entries) {
            run.front = index;
            run.click(entry);
            opened.add(run.front.getClass().getSimpleName());
        }
        assertEquals(List.of("CustomerActivity", "ExportRecordActivity", "TaskActivity", "OutImportActivity",
                "ContactManagerActivity", "OemActivity", "AgentActivity", "ShareAppActivity", "OpenMembershipActivity"), opened);
    }

    @Test
    public void shareShowsTheConfiguredLink() {
        run.signIn("13900000016");
        openMy();
        run.click("分享APP");
        // The share screen shows the configured download link, and 复制链接 copies that same text.
        assertTrue(run.texts().contains("http://app.example/xunjituoke/download"));
        run.click("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example/xunjituoke/download", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void salesAndServiceSheetsDialAndCopyWechatAndReviewOpensTheStore() {
        run.signIn("13900000017");
        run.server.setConfig("haoping", "1");
        openMy();
        run.click("好评送会员");
        run.click("去好评");
        assertEquals("market://details?id=com.privevia.xunjituoke", run.started.get(run.started.size() - 1).getDataString());
        // Both the contact sheet and the after-sales sheet dial the same service number with
        // ACTION_DIAL, which opens the dialer rather than placing the call.
        for (String sheet : new String[]{"联系我们", "售后客服"}) {
            run.click(sheet);
            run.click("打电话");
            Intent dial = run.started.get(run.started.size() - 1);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000000", dial.getDataString());
        }
        run.click("联系我们");
        run.click("加微信");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xunji_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
