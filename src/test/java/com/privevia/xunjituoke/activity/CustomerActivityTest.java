/*
 * Robolectric tests of the customer screen. Each test writes followed merchants straight into
 * LitePal under the signed-in user, then builds CustomerActivity and drives its CustomerFragment
 * through the tabs, the long-press popup, the search box, the refresh listener and the
 * multi-select bar. The helpers share the screen and fragment fields that open() sets. So open()
 * must run after the rows are written and before names() or action() are called. names() selects a
 * tab before reading it, but action() acts on whichever tab is current, which is why each test
 * calls names(0) before its first action. Results are checked in the row texts and again in the
 * database.
 */
package com.privevia.xunjituoke.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import org.robolectric.fakes.RoboCursor;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.user.api.domain.UserDO;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.flow.AddNotesFloatView;
import com.privevia.xunjituoke.fragment.CustomerFragment;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.ContactDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * names() and action() only see rows laid out as RecyclerView children, so the fixed screen size
 * set by these qualifiers decides how many rows can be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerActivityTest {
    /**
     * Harness shared by all tests: setUp signs in through it and tearDown stops it. Its front
     * field is reassigned whenever the test switches activity by hand, before run.click or
     * run.texts are used.
     */
    private AppRun run;
    private UserDO user;
    /**
     * Set by open(); tests later pause, stop and restart it to move the customer screen through
     * its lifecycle.
     */
    private ActivityController<CustomerActivity> screen;
    /**
     * Looked up by the tag tag_customer once the activity is set up, so it stays null until open()
     * has run.
     */
    private CustomerFragment fragment;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // Every merchant row written by follow() takes this user's id as its userId.
        user = run.signIn("13900000210");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Follows a merchant as the Nearby/Tuo tabs do: the row under the user, matched on poiId and userId. */
    static PoiDB follow(UserDO user, String poiId, String name, String type, String address, String phone) {
        PoiDB poi = new PoiDB();
        poi.setPoiId(poiId);
        poi.setName(name);
        poi.setType(type);
        poi.setAddress(address);
        poi.setPhone(phone);
        poi.setUserId(String.valueOf(user.id));
        // Using poiId and userId as the match key updates an existing row instead of adding a
        // duplicate, so following the same poiId twice for one user leaves one row; the saved poi
        // carries the database id that tag links need.
        poi.saveOrUpdate("poiId = ? and userId = ?", poi.getPoiId(), poi.getUserId());
        return poi;
    }

    private void open() {
        // setup() drives create, start and resume and makes the activity visible, so the fragment
        // is attached before it is looked up.
        screen = Robolectric.buildActivity(CustomerActivity.class).setup();
        // The activity was built outside run.launch, so the harness is pointed at it by hand.
        run.front = screen.get();
        run.settle();
        fragment = (CustomerFragment) screen.get().getSupportFragmentManager().findFragmentByTag("tag_customer");
    }

    /** The names the rows of a tab show, after the user picks the tab. */
    private List<String> names(int tab) {
        // The tab is selected through its TabLayout entry, and the harness settles before the rows
        // are read, so the list shown is the one for the chosen tab.
        fragment.tabLayout.getTabAt(tab).select();
        run.settle();
        RecyclerView list = fragment.recyclerViews.get(tab);
        List<String> names = new ArrayList<>();
        // Only laid-out children are counted, in screen order, so the result is the order the user
        // sees, not the order in the database.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Long-presses the row showing a name (on the current tab) and taps an action of the popup. */
    private void action(String name, int actionId) {
        // Uses fragment.currentPage rather than a tab argument, so the wanted tab must already be
        // selected.
        RecyclerView list = fragment.recyclerViews.get(fragment.currentPage);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                // Every row showing the name is long-pressed; the names in these tests are unique,
                // so that is one row.
                row.performLongClick();
            }
        }
        run.settle();
        // The popup is the one that the long-press opened; its action rows are found by id in its
        // content view.
        fragment.popup.popupWindow.getContentView().findViewById(actionId).performClick();
        run.settle();
    }

    @Test
    public void followedMerchantsByStatusSearchRefreshAndDetails() {
        follow(user, "B01", "老王面馆", "餐饮服务;中餐厅", "海淀区中关村大街1号", "13800000001");
        follow(user, "B02", "李记五金", "购物服务;五金店", "朝阳区建国路8号", "13800000002");
        follow(user, "B03", "张姐花店", "购物服务;花店", "西城区金融街3号", "13800000003");
        open();
        // Tab 0 shows the rows in reverse order of writing: B03, written last, comes first. Tab 1
        // also holds all three fresh rows.
        assertEquals(List.of("张姐花店", "李记五金", "老王面馆"), names(0));
        assertEquals(3, names(1).size());

        // Reselects tab 0, because action() reads the current tab and the previous call left tab 1
        // selected.
        names(0);
        // The completed-order action moves the merchant onto tab 3 and off tab 1, and stores
        // status 2 in its row.
        action("李记五金", R.id.layout_completed_order);
        assertEquals(List.of("李记五金"), names(3));
        assertEquals(List.of("张姐花店", "老王面馆"), names(1));
        assertEquals(2, LitePal.where("poiId = ?", "B02").findFirst(PoiDB.class).getStatus());

        EditText key = screen.get().findViewById(R.id.edit_key);
        // The search matches addresses too: this key occurs only in B03's address.
        key.setText("金融街");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.settle();
        assertEquals(List.of("张姐花店"), names(0));
        // Searching with an empty key brings the full lists back before the refresh step.
        key.setText("");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Written after the screen has loaded, so it only appears if the refresh reloads from the
        // database.
        follow(user, "B04", "赵家早点", "餐饮服务", "东城区", "13800000004");
        fragment.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(fragment.refreshLayout, "mListener")).onRefresh();
        assertEquals(4, names(0).size());

        // The new merchant is the first child, following the reverse write order. Tapping it
        // starts MerchantDetailsActivity with that row's PoiDB as a Parcelable under key_merchant.
        fragment.recyclerViews.get(0).getChildAt(0).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("赵家早点", ((PoiDB) details.getParcelableExtra("key_merchant")).getName());
    }

    @Test
    public void unfollowRemovesTheMerchantAndItsTags() {
        // The returned row is kept because the tag link below needs its database id.
        PoiDB shop = follow(user, "B01", "老王面馆", "餐饮服务", "海淀区", "13800000001");
        follow(user, "B02", "李记五金", "购物服务", "朝阳区", "13800000002");
        Poi_TagDB link = new Poi_TagDB();
        link.setUserId(shop.getUserId());
        // The link stores the PoiDB row id, not the poiId string.
        link.setPoiId(shop.getId());
        link.setTagId(1);
        link.setTagName("重点");
        link.save();
        open();
        names(0);
        action("老王面馆", R.id.layout_action_un_follow);
        // A confirmation naming the merchant must be accepted before anything is removed.
        assertTrue(run.texts().contains("确定取消关注“老王面馆”吗？"));
        run.click("确定");
        assertEquals(List.of("李记五金"), names(0));
        // Unfollowing also deletes the merchant's tag links; this was the only link, so none
        // remain.
        assertEquals(0, LitePal.count(Poi_TagDB.class));
    }

    @Test
    public void callEndSavesALogAndTheNoteShowsInTheCallLog() {
        follow(user, "B01", "老王面馆", "餐饮服务", "海淀区", "13800000001");
        open();
        names(0);
        action("老王面馆", R.id.layout_action_make_a_call);
        // The harness records started intents, and the last one is the dial: ACTION_DIAL with a
        // tel: URI built from the merchant's phone.
        Intent dial = run.started.get(run.started.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // The screen is paused and stopped as if the dialer had covered it, before the call states
        // are played.
        screen.pause().stop();
        TelephonyManager phone = (TelephonyManager) screen.get().getSystemService(Context.TELEPHONY_SERVICE);
        // Off-hook followed by idle is one finished call. After it a CallLogDB row exists for the
        // dialled merchant, B01.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        CallLogDB log = LitePal.findAll(CallLogDB.class).get(0);
        assertEquals("B01", log.getPoiId());

        // No overlay permission is granted in this test, so on return the note is taken in
        // AddCallNotesActivity, which comes to the front.
        screen.restart().resume();
        run.settle();
        assertEquals(AddCallNotesActivity.class, run.front.getClass());
        ((EditText) run.front.findViewById(R.id.edit_note)).setText("周五再联系");
        // Choosing 已成单 sets status 2, the same value as the completed-order action, and saving
        // writes the typed note into the log row.
        run.click("已成单");
        run.click("保存");
        assertEquals("周五再联系", LitePal.findAll(CallLogDB.class).get(0).getNotes());
        assertEquals(2, LitePal.findAll(PoiDB.class).get(0).getStatus());

        // Back on the customer screen, the drawer's call-log row opens CallLogActivity.
        run.front = screen.get();
        screen.get().findViewById(R.id.im_expand_menu).performClick();
        run.settle(); // the drawer's slide is not drawn here: its row is tapped directly
        screen.get().findViewById(R.id.im_call_log).performClick();
        run.settle();
        assertEquals(CallLogActivity.class, run.front.getClass());
        assertTrue(run.texts().contains("老王面馆"));
        // Each log line shows its date, a bullet and the status label chosen on the note screen.
        assertTrue(run.texts().toString(), run.texts().contains(log.getDate() + " ● 已成单"));
        run.click("老王面馆");
        assertEquals(MerchantDetailsActivity.class, run.front.getClass());
        // In the merchant details, tapping the log's date shows the note that was saved with it.
        run.click(log.getDate());
        assertTrue(run.texts().toString(), run.texts().contains("周五再联系"));
        // With every PoiDB deleted, the log still lists the merchant, but tapping it shows a toast
        // instead of opening details.
        LitePal.deleteAll(PoiDB.class);
        run.launch(CallLogActivity.class, null);
        run.click("老王面馆");
        assertEquals("该客户已取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withOverlaysAllowedTheNoteIsTakenOverTheScreen() {
        follow(user, "B01", "老王面馆", "餐饮服务", "海淀区", "13800000001");
        open();
        names(0);
        // With overlays allowed, the note is taken in an AddNotesFloatView added through the
        // window manager rather than in an activity.
        ShadowSettings.setCanDrawOverlays(true);
        action("老王面馆", R.id.layout_action_make_a_call);
        TelephonyManager phone = (TelephonyManager) screen.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        run.settle();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The float view is the last view the window manager shadow holds after the call ends.
        AddNotesFloatView note = (AddNotesFloatView) shown.get(shown.size() - 1);
        ((EditText) note.findViewById(R.id.edit_note)).setText("不需要");
        // Give-up stores status 3. Complete saves the note and removes the view from the window
        // manager.
        note.findViewById(R.id.layout_give_up).performClick();
        note.findViewById(R.id.tv_complete).performClick();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(note));
        assertEquals("不需要", LitePal.findAll(CallLogDB.class).get(0).getNotes());
        assertEquals(3, LitePal.findAll(PoiDB.class).get(0).getStatus());
        // After a full lifecycle round trip the customer screen is still in front: the note was
        // already taken, so no note activity appears.
        screen.pause().stop().restart().resume();
        run.settle();
        assertEquals(screen.get(), run.front);
    }

    @Test
    public void phoneBookSmsAndTagsTakeTheChosenMerchants() {
        // One phone field holding two numbers separated by ';'.
        follow(user, "B01", "老王面馆", "餐饮服务", "海淀区", "13800000001;010-62345678");
        follow(user, "B02", "李记五金", "购物服务", "朝阳区", "13800000002");
        open();
        names(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        // AndPermission checks the contacts permissions again by reading the phone book: an empty one
        shadowOf(screen.get().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new RoboCursor());
        shadowOf(screen.get().getContentResolver()).setCursor(ContactsContract.Data.CONTENT_URI, new RoboCursor());
        // Importing writes one ContactDB row per number, in the order the numbers appear in the
        // field.
        action("老王面馆", R.id.layout_import_to_phone_book);
        List<String> numbers = new ArrayList<>();
        for (ContactDB contact : LitePal.findAll(ContactDB.class)) {
            numbers.add(contact.getNumber());
        }
        assertEquals(List.of("13800000001", "010-62345678"), numbers);

        // multi-select both, then SMS to all numbers and add tags
        fragment.multipleButton.performClick();
        run.settle();
        screen.get().findViewById(R.id.layout_select_all).performClick();
        screen.get().findViewById(R.id.tv_operate).performClick();
        run.settle();
        fragment.popup.popupWindow.getContentView().findViewById(R.id.layout_action_send_sms).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The SMS URI joins every number of every selected merchant with ';'. B02 comes before B01
        // in the reverse write order, and B01's split field gives its two numbers.
        assertEquals("smsto:13800000002;13800000001;010-62345678", sms.getDataString());

        fragment.multipleButton.performClick();
        run.settle();
        screen.get().findViewById(R.id.layout_select_all).performClick();
        screen.get().findViewById(R.id.tv_operate).performClick();
        run.settle();
        fragment.popup.popupWindow.getContentView().findViewById(R.id.layout_action_add_tag).performClick();
        Intent tags = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TagSelectActivity.class.getName(), tags.getComponent().getClassName());
        // Both selected merchants are passed as a Parcelable list under key_data, and choosing the
        // tag action leaves fragment.popup null.
        assertEquals(2, tags.getParcelableArrayListExtra("key_data").size());
        assertNull(fragment.popup);

        // back leaves multi-select before it leaves the screen
        fragment.multipleButton.performClick();
        // While selectMode is on, back only leaves select mode and the activity keeps running.
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(fragment.selectMode);
        assertFalse(screen.get().isFinishing());
    }
}
