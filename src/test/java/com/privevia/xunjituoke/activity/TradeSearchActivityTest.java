/*
 * Robolectric test for searching a trade by region as a member. It picks a province and city,
 * checks the result count, keeps only landlines, dials a row, exports the selection and adds it as
 * a contact task. The screen is started with a SubTrade extra, and its fields are read directly.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.widget.ListView;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.TradeDO;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TradeSearchActivityTest {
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
     * Clicks the list row whose item equals name, passing its position as the id too. The test
     * fails when no row matches.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** A member picks a region and searches the trade, keeps the landlines, calls a row, exports the rows and makes a contact task of them. */
    @Test
    public void regionSearchFilterAndActions() {
        app.signIn("13812345678");
        app.server.setVip("13812345678", true);
        app.signIn("13812345678");
        TradeDO.SubTrade trade = new TradeDO.SubTrade();
        trade.title = "餐饮";
        trade.keyword = "餐饮";
        TradeSearchActivity screen = app.launch(TradeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeSearchActivity.class).putExtra("SubTrade", trade));
        app.click("选择地区");
        pick(screen.findViewById(R.id.lv_province), "广东省");
        pick(screen.findViewById(R.id.lv_city), "广州市");
        app.click("确定");
        assertEquals("广东省广州市", screen.selectCityView.getText().toString());
        // Twelve rows come back before any filter is applied.
        assertEquals("共12条数据", screen.dataCountView.getText().toString());
        assertTrue(app.texts().containsAll(List.of("粤味轩酒家", "13800138001")));

        app.click("筛选");
        app.click("只保留座机");
        app.click("确定");
        // The landline filter leaves two rows, both area-code numbers.
        assertEquals(2, screen.adapter.mDataList.size());
        assertTrue(app.texts().containsAll(List.of("02085550102", "02085550105")));

        app.click("拨打");
        // The dial intent carries the first kept landline number.
        assertEquals("tel:02085550102", app.started.get(app.started.size() - 1).getDataString());

        // Checking select-all chooses both kept rows, so the export reports two.
        screen.selectAllCheckBox.setChecked(true);
        screen.menuButton.performClick();
        app.click("导出Excel");
        assertEquals("已导出2条数据", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, app.started.get(app.started.size() - 1).getAction());

        // The export's view intent moved the harness's front, so it is pointed back at the search
        // screen before the menu is used again.
        app.front = screen;
        screen.menuButton.performClick();
        app.click("添加到通讯录");
        assertEquals(ContactAddTaskActivity.class, app.front.getClass());
    }
}
