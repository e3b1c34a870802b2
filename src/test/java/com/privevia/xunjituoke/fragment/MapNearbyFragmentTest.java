/*
 * Exercises the nearby-search tab, MapNearbyFragment inside IndexActivity, from start to finish.
 * It covers choosing a point or a city, paging results and their map markers, ticking rows into a
 * contacts task, exporting and following as a member, and a merchant's detail screen. setUp signs
 * in, launches IndexActivity and taps layout_dttk, so every test starts on this tab. Tests that
 * need membership turn VIP on at the server and sign in again. AppRun clicks text on whatever
 * activity it holds in app.front, so the tests point app.front back at index after each screen the
 * tab opens.
 */
package com.privevia.xunjituoke.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.navi.AmapNaviPage;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.IndexActivity;
import com.privevia.xunjituoke.activity.MapCitySelectActivity;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.activity.PhotosActivity;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.TaskEntity;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.task.db.TaskDbManager;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapNearbyFragmentTest {
    private AppRun app;
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.signIn("13812345678");
        index = app.launch(IndexActivity.class, null);
        // Switches IndexActivity to the nearby tab; settle lets pending work run so the fragment's
        // views exist before the tests look them up.
        index.findViewById(R.id.layout_dttk).performClick();
        app.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Looks the fragment up among the manager's current fragments at each call, and fails the test
     * if the tab was never added.
     */
    private MapNearbyFragment nearby() {
        for (androidx.fragment.app.Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapNearbyFragment) {
                return (MapNearbyFragment) f;
            }
        }
        throw new AssertionError("no nearby tab");
    }

    /**
     * Reads a TextView on index by id, trimmed, so assertions compare only the visible words.
     */
    private String text(int id) {
        return ((TextView) index.findViewById(id)).getText().toString().trim();
    }

    /** Picks the point 西溪咖啡工坊 (the picker lists merchants around the location fix), a 50 km radius, and searches a keyword. */
    private void searchNearPoint(String keyword) {
        // The location picker needs the fine-location grant before it lists merchants around the
        // location fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        index.findViewById(R.id.tv_select_location).performClick();
        app.click("选择位置");
        app.click("西溪咖啡工坊");
        // btn_complete confirms the picked point. app.click searches app.front, so app.front is
        // pointed back at index before the distance dialog is opened from there.
        app.front.findViewById(R.id.btn_complete).performClick();
        app.front = index;
        index.findViewById(R.id.tv_select_distance).performClick();
        app.click("50公里");
        ((TextView) index.findViewById(R.id.et_keyword)).setText(keyword);
        // The search combines the picked point, the 50 km radius and the keyword; settle waits for
        // the first page.
        index.findViewById(R.id.btn_search).performClick();
        app.settle();
    }

    @Test
    public void pickedPointSearchesAroundItInPages() throws Exception {
        searchNearPoint("服务");
        assertEquals("西溪咖啡工坊", text(R.id.tv_select_location));
        assertEquals("附近：50公里", text(R.id.tv_select_distance));
        // The total shows the loaded count over a star, 10 after the first page. 0米 in the first
        // row's distance and address line shows the picked merchant itself, zero metres away.
        assertEquals("10 / *", text(R.id.tv_total_size));
        assertTrue(app.texts().contains("0米|文三路72号"));
        // Load more adds a second page of 4, so 10 + 4 = 14. Every row also gets a marker on the
        // map, and the camera target's latitude is checked to 1e-6.
        index.findViewById(R.id.tv_load_more).performClick();
        app.settle();
        assertEquals("14 / *", text(R.id.tv_total_size));
        assertEquals(14, nearby().aMap.getMapScreenMarkers().size());
        assertEquals(30.266654, nearby().aMap.getCameraPosition().target.latitude, 1e-6);

        // the picker and the tab let their maps go when they close
        ActivityController<MapNearbySelectActivity> picker = Robolectric.buildActivity(MapNearbySelectActivity.class).setup();
        // A separate picker is built and taken through its whole lifecycle so the created flag of
        // its mapView can be read before and after destroy.
        app.settle();
        assertTrue(picker.get().mapView.isCreated());
        picker.pause().stop().destroy();
        assertFalse(picker.get().mapView.isCreated());
        // The tab's map view must be resumed while the tab shows. commitNow runs the removal
        // synchronously, so the map is neither resumed nor created by the next line.
        MapNearbyFragment fragment = nearby();
        assertTrue(fragment.mapView.isResumed());
        index.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(fragment.mapView.isResumed() || fragment.mapView.isCreated());
    }

    @Test
    public void pickedCitySearchesItInPagesAndNeedsAKeyword() throws Exception {
        // Chooses a city from the location field instead of a point.
        index.findViewById(R.id.tv_select_location).performClick();
        app.click("选择城市");
        app.click("浙江省");
        app.click("杭州市");
        // a county, another city, then the first city again: no county stays flagged
        app.click("西湖区");
        app.click("宁波市");
        app.click("杭州市");
        // The picker's countyAdapter and its dataList are read directly to check that every
        // isSelect flag was cleared.
        MapCitySelectActivity cities = (MapCitySelectActivity) app.front;
        assertTrue(cities.countyAdapter.dataList.stream().noneMatch(county -> county.isSelect));
        // another province, then the first again: its old city does not refill the counties
        app.click("广东省");
        app.click("浙江省");
        assertEquals(0, cities.countyAdapter.getItemCount());
        // Reset clears the choice, so confirming at once only raises the 请选择城市 toast and the
        // picker stays in front for the next clicks.
        app.click("重置");
        app.click("确定");
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        app.click("浙江省");
        app.click("杭州市");
        app.click("确定");
        app.front = index;
        // The location label joins province and city with no separator.
        assertEquals("浙江省杭州市", text(R.id.tv_select_location));
        // In city mode an empty keyword stops the search with the 请输入关键词 toast; the search runs
        // only after a keyword is typed.
        index.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        ((TextView) index.findViewById(R.id.et_keyword)).setText("服务");
        index.findViewById(R.id.btn_search).performClick();
        app.settle();
        // The pages come in the same sizes as in the point search, 10 then 14, but the camera
        // latitude differs from the point search's value.
        assertEquals("10 / *", text(R.id.tv_total_size));
        index.findViewById(R.id.tv_load_more).performClick();
        app.settle();
        assertEquals("14 / *", text(R.id.tv_total_size));
        assertEquals(30.274084, nearby().aMap.getCameraPosition().target.latitude, 1e-6);
    }

    /** Ticks the row of a merchant, or opens it with ticked false. */
    private void row(String name, boolean tick) {
        // Only rows that are currently laid out are children of the RecyclerView, so a merchant
        // scrolled off screen is not found and the helper throws.
        RecyclerView list = ((RefreshNewRecyclerView) index.findViewById(R.id.refreshRecyclerview)).getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nameView = row.findViewById(R.id.tv_name);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                // tick clicks the row's checkbox. Otherwise the row body ll_item_click_detail is
                // clicked, which opens the merchant.
                row.findViewById(tick ? R.id.im_checkbox : R.id.ll_item_click_detail).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void threeSelectedRowsBecomeAContactsTask() throws Exception {
        // Three of the 咖啡 results are ticked, and the select-all label counts them as 全选(3).
        searchNearPoint("咖啡");
        row("西溪咖啡工坊", true);
        row("湖畔咖啡馆", true);
        row("南山路咖啡", true);
        assertEquals("全选(3)", text(R.id.checkbox_select_all));
        index.findViewById(R.id.iv_menu).performClick();
        // Importing to contacts saves an add_contact task that can be found again by the search
        // keyword, then opens ContactAddTaskActivity.
        app.click("导入通讯录");
        assertTrue(app.front instanceof ContactAddTaskActivity);
        List<TaskEntity> tasks = TaskDbManager.getInstance().queryByKeyword("咖啡");
        assertEquals(1, tasks.size());
        assertEquals("add_contact", tasks.get(0).getTask_type());
        // The task's contacts follow tick order, so index 2 is 南山路咖啡, the third row ticked. A
        // merchant with several numbers stores them joined by ';' with a trailing ';'.
        List<ContactEntity> contacts = TaskDbManager.getInstance().queryListById(tasks.get(0).getId());
        assertEquals(3, contacts.size());
        assertEquals("西溪咖啡工坊", contacts.get(0).getContact_name());
        assertEquals("15393187586;0571-60514910;", contacts.get(2).getContact_phone());
    }

    @Test
    public void memberExportUploadsAndOpensTheRows() throws Exception {
        // VIP is turned on at the server, then the user signs in again, so the client holds member
        // state before the tab searches.
        app.server.setVip("13812345678", true);
        app.signIn("13812345678");
        searchNearPoint("咖啡");
        index.findViewById(R.id.iv_menu).performClick();
        app.click("导出Excel");
        // Export ends by starting ACTION_VIEW on the written workbook; its content Uri is read
        // back through the ContentResolver and parsed with jxl.
        Intent view = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Workbook book = Workbook.getWorkbook(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData()));
        Sheet sheet = book.getSheet(0);
        // Five rows in all: a 公司名称 header in row 0 plus the four 咖啡 results, with the company name
        // in column 0 and the phone in column 1.
        assertEquals(5, sheet.getRows());
        assertEquals("公司名称", sheet.getCell(0, 0).getContents());
        assertEquals("西溪咖啡工坊", sheet.getCell(0, 1).getContents());
        assertEquals("15171373719", sheet.getCell(1, 1).getContents());
        // Back on index, select-all ticks all four results, and following them stores one PoiDB
        // for each, four in total.
        app.front = index;
        index.findViewById(R.id.checkbox_select_all).performClick();
        assertEquals("全选(4)", text(R.id.checkbox_select_all));
        index.findViewById(R.id.iv_menu).performClick();
        app.click("关注");
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals(4, LitePal.count(PoiDB.class));
    }

    @Test
    public void memberOpensARowAndFollowsIt() throws Exception {
        app.server.setVip("13812345678", true);
        app.signIn("13812345678");
        searchNearPoint("咖啡");
        // With tick false the row body is clicked, which for a member opens
        // MerchantDetailsActivity.
        row("南山路咖啡", false);
        assertTrue(app.front instanceof MerchantDetailsActivity);
        List<String> texts = app.texts();
        // Passing the texts as the message prints every visible string if the check fails. The
        // phone line keeps its ';' joins but drops the trailing one.
        assertTrue(texts.toString(), texts.contains("南山路咖啡") && texts.contains("15393187586;0571-60514910") && texts.contains("杭州市"));
        app.click("关注");
        // Following saves the merchant as a PoiDB found by its poiId, and the button text turns to
        // the cancel form.
        PoiDB saved = LitePal.where("poiId = ?", "B000010518").findFirst(PoiDB.class);
        assertEquals("南山路咖啡", saved.getName());
        assertTrue(app.texts().contains("已关注（点击取消）"));
        MerchantDetailsActivity details = (MerchantDetailsActivity) app.front;
        ((RecyclerView) details.photoBanner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        app.settle();
        assertTrue(app.front instanceof PhotosActivity);
        // app.front is set back to details by hand before the next clicks, which look for text on
        // that screen.
        app.front = details;
        // 加微信 copies only the mobile out of the joined phones, then starts an intent whose
        // component is in the com.tencent.mm package.
        app.click("加微信");
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("15393187586", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", app.started.get(app.started.size() - 1).getComponent().getPackageName());
        // Tapping the phone line offers each number, and picking the mobile dials it.
        app.click("15393187586;0571-60514910");
        app.click("15393187586");
        if (app.texts().contains("本机拨打")) { // members choose the way once the config opens the anti-ban dial
            app.click("本机拨打");
        }
        // Whichever dial path was taken, the last started intent must be tel: with that mobile.
        assertEquals("tel:15393187586", app.started.get(app.started.size() - 1).getDataString());
        TelephonyManager phone = (TelephonyManager) details.getSystemService(Context.TELEPHONY_SERVICE);
        // Moving the shadow call state from off-hook back to idle ends a call, after which a
        // CallLogDB row named after the merchant is stored.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("南山路咖啡", LitePal.where("poiId = ?", "B000010518").findFirst(CallLogDB.class).getName());
        // The route button sends an AMap navigation request whose end point carries the merchant's
        // name.
        details.findViewById(R.id.layout_route).performClick();
        assertEquals("南山路咖啡", AmapNaviPage.getInstance().getLastRequest().getEnd().getName());
    }
}
