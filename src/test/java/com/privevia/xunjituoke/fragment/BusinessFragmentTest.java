/*
 * Exercises the Business tab of IndexActivity against AppRun's server. The tests choose a data
 * label (trade, province, city) in BusinessLabelActivity, page through the matching businesses,
 * open a detail and dial. They also act on ticked rows through the menu: a contacts task,
 * following and Excel export. chooseLabel takes a user, VIP or not, through the whole path and
 * leaves app.front on the index activity, and row finds a business's list row by its name. The
 * last test asks for a new label, which is refused to non-members and sent for members.
 */
package com.privevia.xunjituoke.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.BusinessLabelActivity;
import com.privevia.xunjituoke.activity.IndexActivity;
import com.privevia.xunjituoke.activity.SplashActivity;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.ConfigUtil;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessFragmentTest {
    private AppRun app;
    /**
     * The index activity, kept so that assertions can read its views after other screens have been
     * opened over it.
     */
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in (a VIP or not), starts the app (the splash loads the config), opens the Business tab, chooses 餐饮, 广东省, 广州市. */
    private void chooseLabel(String phone, boolean vip) {
        app.signIn(phone);
        app.server.setVip(phone, vip);
        // The second sign-in follows setVip, so the signed-in state is taken after the VIP flag
        // changes.
        app.signIn(phone);
        // Launching from the splash loads the config and ends on IndexActivity, which becomes
        // app.front.
        app.launch(SplashActivity.class, null);
        index = (IndexActivity) app.front;
        app.click("业务");
        app.click("选择数据标签");
        assertEquals(BusinessLabelActivity.class, app.front.getClass());
        app.click("餐饮");
        app.click("广东省");
        assertTrue(app.texts().containsAll(List.of("广州市", "深圳市")));
        app.click("广州市");
        assertTrue(app.texts().containsAll(List.of("天河区", "越秀区")));
        app.click("确定");
        // The label screen is left on 确定, so app.front is pointed back at the index for the clicks
        // and texts that follow.
        app.front = index;
        app.settle();
    }

    private String total() {
        // tv_total_size reads shown/total, e.g. 10/12 after the first page, and * once the label
        // is cleared.
        return ((TextView) index.findViewById(R.id.tv_total_size)).getText().toString();
    }

    /** The row view (ll_itemview) that shows a business's name. */
    private View row(String name) {
        ArrayList<View> found = new ArrayList<>();
        index.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs from the matching text view through its parents to the row container, so a click
        // or checkbox lookup acts on that row.
        while (v.getId() != R.id.ll_itemview) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void labelSearchPagesAndClears() {
        chooseLabel("13900000701", false);
        List<String> texts = app.texts();
        assertTrue(texts.containsAll(List.of("餐饮", "广东省", "广州市", "粤味轩酒家")));
        // There are 12 matches: the first page shows 10, 加载更多 loads the other 2, and a refresh
        // starts again from page one.
        assertEquals("10/12", total());
        app.click("加载更多");
        assertEquals("12/12", total());
        ((RefreshNewRecyclerView) index.findViewById(R.id.refresh_recyclerview)).onRefreshListener.onRefresh();
        app.settle();
        assertEquals("10/12", total());

        index.findViewById(R.id.iv_clear_label).performClick();
        app.click("清除");
        assertEquals("*", total());
        assertFalse(app.texts().contains("粤味轩酒家"));
        assertTrue(app.texts().contains("选择数据标签"));
    }

    @Test
    public void detailThenSystemDial() {
        chooseLabel("13900000702", false);
        row("老西关茶楼").performClick();
        app.settle();
        assertTrue(app.texts().containsAll(List.of("名称：", "老西关茶楼", "广州市天河区体育西路22号")));
        // A detail field holding two numbers joined by ';' opens a chooser listing each one, and
        // the one picked is dialled with ACTION_DIAL.
        app.click("13800138002;02085550102");
        assertTrue(app.texts().containsAll(List.of("选择号码拨打", "13800138002", "02085550102")));
        app.click("02085550102");
        Intent dial = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02085550102", dial.getDataString());
    }

    @Test
    public void vipChoosesAntiBanDial() {
        chooseLabel("13900000703", true);
        row("粤味轩酒家").performClick();
        app.settle();
        // The first click opens the number from the detail; the second picks it in the dialog,
        // which for a VIP also offers 防封号拨打.
        app.click("13800138001");
        app.click("13800138001");
        app.click("防封号拨打");
        // The anti-ban choice opens FfhActivity with the number in extra_phone instead of
        // dialling.
        assertEquals(FfhActivity.class, app.front.getClass());
        assertEquals("13800138001", app.front.getIntent().getStringExtra("extra_phone"));
    }

    @Test
    public void addContactsTaskFromTwoCheckedRows() {
        chooseLabel("13900000704", false);
        // Two rows are ticked by their own checkboxes; the untouched 湘里人家 must stay out of the
        // contacts task.
        row("粤味轩酒家").findViewById(R.id.checkbox_select).performClick();
        row("老西关茶楼").findViewById(R.id.checkbox_select).performClick();
        index.findViewById(R.id.tv_menu).performClick();
        app.click("导入通讯录");
        assertEquals(ContactAddTaskActivity.class, app.front.getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("粤味轩酒家", "老西关茶楼")));
        assertFalse(texts.contains("湘里人家"));
    }

    @Test
    public void memberFollowsCheckedRowAndExportOpensXlsOfMatchingRows() throws Exception {
        chooseLabel("13900000705", true);
        row("湘里人家").findViewById(R.id.checkbox_select).performClick();
        index.findViewById(R.id.tv_menu).performClick();
        app.click("关注");
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // Following stores the ticked business in LitePal's PoiDB table: exactly one row, the
        // ticked one.
        List<PoiDB> followed = LitePal.findAll(PoiDB.class);
        assertEquals(1, followed.size());
        assertEquals("湘里人家", followed.get(0).getName());

        index.findViewById(R.id.tv_menu).performClick();
        app.click("导出Excel");
        // The export is opened with ACTION_VIEW typed application/vnd.ms-excel from the only file
        // in files/download.
        Intent open = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.ms-excel", open.getType());
        File[] files = new File(index.getFilesDir(), "download").listFiles();
        assertEquals(1, files.length);
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // 13 rows are a header plus all 12 matching businesses, not only the ticked one, with the
        // name in column 4 from the first to the last.
        assertEquals(13, sheet.getRows());
        assertEquals("粤味轩酒家", sheet.getCell(4, 1).getContents());
        assertEquals("越秀云吞面", sheet.getCell(4, 12).getContents());

        // the server out of reach: the export's dialog closes
        System.setProperty(ConfigUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
        index.findViewById(R.id.tv_menu).performClick();
        app.click("导出Excel");
        assertTrue(app.dialogs().isEmpty());
        System.setProperty(ConfigUtil.SERVER_PROPERTY, app.server.url());
        // no label: the export asks for one
        index.findViewById(R.id.iv_clear_label).performClick();
        app.click("清除");
        // Reset so the toast asserted next can only come from this export, not from the earlier
        // 已关注.
        ShadowToast.reset();
        index.findViewById(R.id.tv_menu).performClick();
        app.click("导出Excel");
        assertEquals("请选择数据标签", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void labelRequestPromptsNonVipAndIsSentForVip() {
        app.signIn("13900000706");
        app.launch(BusinessLabelActivity.class, null);
        app.click("申请新标签");
        // A non-member asking for a new label is offered membership and customer service instead
        // of the input dialog.
        assertTrue(app.texts().containsAll(List.of("开通会员", "联系客服")));
        app.dialogs().get(0).dismiss();

        app.server.setVip("13900000706", true);
        app.signIn("13900000706");
        app.launch(BusinessLabelActivity.class, null);
        app.click("申请新标签");
        // The input dialog is the newest one, and its confirm sends the trade name, which the test
        // server keeps in tradeRequests.
        Dialog add = app.dialogs().get(app.dialogs().size() - 1);
        ((EditText) add.findViewById(R.id.et_input)).setText("花艺");
        add.findViewById(R.id.btn_confirm).performClick();
        app.settle();
        assertEquals("花艺", app.server.business.tradeRequests.get(0).get("trade"));
        assertEquals("上报成功，请耐心等待！", ShadowToast.getTextOfLatestToast());
    }
}
