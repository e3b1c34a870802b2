/*
 * Drives TuoFragment, the merchant-search tab of IndexActivity. It covers the city and industry
 * pickers, paged keyword search with a total, ticking rows into auto-dial and dial-back tasks,
 * following, the WeChat and detail row actions, and Excel export, both downloaded from the server
 * and written locally for one channel. open signs in, sets membership at the server, launches
 * IndexActivity and taps layout_tuo. The starting city comes from the app.location system
 * property, which tearDown clears. The row helpers walk the list's view tree by id, and menu
 * always points front back at index first.
 */
package com.privevia.xunjituoke.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.IndexActivity;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;
import com.privevia.xunjituoke.task.DialTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.user.UserManager;
import app.dialog.OpenMembershipDialog;
import app.task.db.TaskDbManager;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TuoFragmentTest {
    private static final String PHONE = "13812345678";
    private AppRun app;
    private IndexActivity index;
    private TuoFragment tuo;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.location");
        app.stop();
    }

    /** Signs in (a member or not) and opens the Tuo tab, whose city comes from the location (by default 杭州市, 0571). */
    private void open(boolean member) {
        app.signIn(PHONE);
        app.server.setVip(PHONE, member);
        index = app.launch(IndexActivity.class, null);
        index.findViewById(R.id.layout_tuo).performClick();
        app.settle();
        // Once the tab click has settled, the Tuo fragment is taken from IndexActivity's
        // fragments, keyed by the tab title id.
        tuo = (TuoFragment) index.fragments.get(R.string.index_tab_tuo);
    }

    private void search(String keyword) {
        ((EditText) index.findViewById(R.id.edit_key)).setText(keyword);
        index.findViewById(R.id.layout_search).performClick();
        app.settle();
    }

    private String text(int id) {
        return ((TextView) index.findViewById(id)).getText().toString();
    }

    /**
     * A depth-first walk that collects every view with this id, each parent before its children,
     * so matching views come out in child order.
     */
    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, into);
        }
    }

    /** Clicks the view of this id in each of these rows of the list, as the user does. */
    private void click(int id, int... rows) {
        List<View> views = new ArrayList<>();
        // Only rows currently laid out are walked, so the row numbers passed in index the matches
        // found among them.
        collect(index.findViewById(R.id.refresh_recyclerview), id, views);
        for (int row : rows) {
            views.get(row).performClick();
        }
        app.settle();
    }

    private void menu(String action) {
        // front goes back to index first, because the menu sits there and the previous action may
        // have opened another screen.
        app.front = index;
        index.findViewById(R.id.tv_menu).performClick();
        app.settle();
        app.click(action);
    }

    @Test
    public void pickersSetCityAndIndustryAndAnyIndustryNeedsKeyword() throws Exception {
        // The property holds comma-separated fields; its third field, the city name, is what
        // tv_city shows once the tab opens.
        System.setProperty("app.location", "113.264385,23.129110,广州市,020");
        open(true);
        assertEquals("广州市", text(R.id.tv_city));
        index.findViewById(R.id.layout_city).performClick();
        app.settle();
        // Each picker level is kept so that returnTo can walk back down the stack in order: city,
        // then province, then index. The county clicked at the third level becomes tv_city.
        Activity province = app.front;
        app.click("浙江省");
        Activity city = app.front;
        app.click("杭州市");
        app.click("西湖区");
        app.returnTo(city);
        app.returnTo(province);
        app.returnTo(index);
        assertEquals("西湖区", text(R.id.tv_city));

        index.findViewById(R.id.layout_type).performClick();
        app.settle();
        Activity types = app.front;
        app.click("餐饮服务");
        app.click("咖啡厅");
        // Choosing an industry runs the search at once: one result, 湖畔咖啡馆, for 咖啡厅 in 西湖区.
        app.returnTo(types);
        app.returnTo(index);
        assertEquals("咖啡厅", text(R.id.tv_type));
        assertEquals(1, tuo.adapter.dataList.size());
        assertEquals("湖畔咖啡馆", tuo.adapter.dataList.get(0).getName());

        index.findViewById(R.id.layout_type).performClick();
        app.settle();
        // 不限 with no keyword cannot search, so the only outcome is the toast asking for a keyword
        // or a category.
        app.click("不限");
        app.returnTo(index);
        assertEquals("不限", text(R.id.tv_type));
        assertEquals("请输入关键词或选择分类", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberSearchPagesWithTotal() {
        open(true);
        // A member sees the real total: page one shows 10 of 11, and load more adds the last row;
        // a new keyword resets the list.
        search("店");
        assertEquals(10, tuo.adapter.dataList.size());
        assertEquals("采集到10 / 11条数据", text(R.id.tv_total_num));
        index.findViewById(R.id.tv_load_more).performClick();
        app.settle();
        assertEquals(11, tuo.adapter.dataList.size());
        assertEquals("采集到11 / 11条数据", text(R.id.tv_total_num));
        search("火锅"); // a new search starts again from the first page
        assertEquals(4, tuo.adapter.dataList.size());
    }

    @Test
    public void autoDialAndDialBackTasksHoldTheRowsPhones() {
        open(false);
        search("店");
        // Ticks the first and fourth rows; 全选(2) counts ticked rows, not phones.
        click(R.id.im_checkbox, 0, 3);
        assertEquals("全选(2)", text(R.id.tv_select_all));
        // Auto-dial stores one DialRecordEntity per phone, not per row: the two ticked rows give
        // three numbers, including a landline, because a row's ';'-joined numbers are split.
        menu("自动拨号");
        assertTrue(app.front instanceof DialTaskActivity);
        // The new task's id reaches the task screen as extra_task_id; -1 would mean it was not
        // passed.
        long taskId = app.front.getIntent().getLongExtra("extra_task_id", -1);
        assertEquals("auto_dial", TaskDbManager.getInstance().queryById(taskId).get(0).getTask_type());
        List<String> phones = new ArrayList<>();
        for (Object r : TaskDbManager.getInstance().queryListById(taskId)) {
            phones.add(((DialRecordEntity) r).getPhone());
        }
        assertEquals(List.of("18903565516", "13936740704", "0571-32345168"), phones);

        // Dial-back uses the same ticks to build a dial_back task of three records and opens
        // AiStepAccessibiltyActivity.
        menu("回拨采集");
        assertTrue(app.front instanceof AiStepAccessibiltyActivity);
        taskId = app.front.getIntent().getLongExtra("extra_task_id", -1);
        assertEquals("dial_back", TaskDbManager.getInstance().queryById(taskId).get(0).getTask_type());
        assertEquals(3, TaskDbManager.getInstance().queryListById(taskId).size());
    }

    @Test
    public void memberFollowsTickedRows() {
        open(true);
        search("咖啡");
        // Select-all ticks all four 咖啡 rows, and following saves one PoiDB per row under the
        // signed-in user's id.
        index.findViewById(R.id.layout_select_all).performClick();
        app.settle();
        assertEquals("全选(4)", text(R.id.tv_select_all));
        menu("关注");
        assertEquals("已关注4条数据", ShadowToast.getTextOfLatestToast());
        assertEquals(4, LitePal.where("userId = ?", String.valueOf(UserManager.getUser().id)).count(PoiDB.class));

        // The WeChat action on the first row copies its mobile, and for a member the row body
        // opens MerchantDetailsActivity.
        click(R.id.tv_wechat, 0);
        ClipboardManager clipboard = (ClipboardManager) index.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13785102536", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.ll_item_click_detail, 0);
        assertTrue(app.front instanceof MerchantDetailsActivity);
        assertTrue(app.texts().contains("湖畔咖啡馆"));
    }

    @Test
    public void memberServerExportDownloadsAndOpensTheXls() throws Exception {
        open(true);
        search("咖啡");
        menu("导出Excel");
        // The server export saves the file under filesDir/download, named by the last segment of
        // the viewer Uri; jxl reads a header plus four rows.
        Intent view = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File xls = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/" + view.getData().getLastPathSegment());
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        assertEquals(5, sheet.getRows());
        assertEquals("湖畔咖啡馆", sheet.getCell(0, 1).getContents());
    }

    @Test
    public void localExportChannelWritesUploadsAndOpensTheXls() throws Exception {
        // With the pugongying channel set in meta-data before launch, export writes the workbook
        // itself under filesDir/xls instead of downloading it; the sheet's content is the same.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.putString("CHANNEL", "pugongying");
        open(true);
        search("咖啡");
        menu("导出Excel");
        Intent view = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File xls = new File(RuntimeEnvironment.getApplication().getFilesDir(), "xls/" + view.getData().getLastPathSegment());
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        assertEquals(5, sheet.getRows());
        assertEquals("湖畔咖啡馆", sheet.getCell(0, 1).getContents());
    }

    @Test
    public void nonMemberSeesNoTotalAndExportAsksForMembership() {
        open(false);
        search("店");
        // A non-member sees a star in place of the total.
        assertEquals("采集到10 / * 条数据", text(R.id.tv_total_num));
        menu("导出Excel");
        // For a non-member, both export and opening a row's detail show OpenMembershipDialog; the
        // first dialog is dismissed before the next action.
        assertTrue(app.dialogs().get(app.dialogs().size() - 1) instanceof OpenMembershipDialog);
        app.dialogs().get(0).dismiss();
        click(R.id.ll_item_click_detail, 0);
        assertTrue(app.dialogs().get(app.dialogs().size() - 1) instanceof OpenMembershipDialog);
        app.dialogs().get(0).dismiss();

        // With checkbox_phone on, every phone field must be one or more 11-digit numbers starting
        // with 1, each followed by ';', so rows with only landlines drop out.
        index.findViewById(R.id.checkbox_phone).performClick();
        search("店");
        for (PoiDB row : tuo.adapter.dataList) {
            assertTrue(row.getPhone(), row.getPhone().matches("(1\\d{10};)+"));
        }
    }
}
