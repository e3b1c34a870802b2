/*
 * Robolectric test of the export record list. Exports are run from IndexActivity's Tuo and
 * business tabs, and the bytes of each opened file are kept so they can be compared with what the
 * record list opens later. export() and opened() share the index field and AppRun's list of
 * started intents. The last started intent must therefore be the file view when opened() runs.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExportRecordActivityTest {
    private static final String PHONE = "13900001201";
    private AppRun app;
    /**
     * Set by the test before export() is called; both helpers take the front activity and the
     * files directory from it.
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

    /** Runs an export from a tab's menu and returns the file that it opens. */
    private byte[] export(View menu) throws Exception {
        // The front is reset to the index screen, because an earlier step may have left another
        // activity in front.
        app.front = index;
        menu.performClick();
        app.settle();
        app.click("导出Excel");
        return opened();
    }

    private byte[] opened() throws Exception {
        Intent open = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Only the last path segment of the viewed URI is used; the file is read from
        // files/download under that name.
        return Files.readAllBytes(new File(index.getFilesDir(), "download/" + open.getData().getLastPathSegment()).toPath());
    }

    /** Two exports from the tabs are listed newest first (the second after a pull to refresh); tapping one opens the file that its export opened. */
    @Test
    public void exportsFromTheTabsListNewestFirstAndOpen() throws Exception {
        app.signIn(PHONE);
        // Second sign-in so the user carries the vip flag just set on the server.
        app.server.setVip(PHONE, true);
        app.signIn(PHONE);
        index = app.launch(IndexActivity.class, null);
        index.findViewById(R.id.layout_tuo).performClick();
        app.settle();
        View tuo = index.fragments.get(R.string.index_tab_tuo).getView();
        ((EditText) tuo.findViewById(R.id.edit_key)).setText("咖啡");
        tuo.findViewById(R.id.layout_search).performClick();
        app.settle();
        // The Tuo search produces the export that the record list later shows as 0571-咖啡 with a
        // count of 4.
        byte[] tuoXls = export(tuo.findViewById(R.id.tv_menu));

        app.front = index;
        app.click("我的");
        app.click("导出记录");
        ExportRecordActivity records = (ExportRecordActivity) app.front;
        // The first four texts are the page title, the record's name, the count label and the
        // count.
        assertEquals(List.of("导出记录", "0571-咖啡", "数量：", "4"), app.texts().subList(0, 4));

        app.front = index;
        app.click("业务");
        // Picks a tag, a province and a city on the business tab; that record's name joins the
        // three with '-'.
        app.click("选择数据标签");
        app.click("餐饮");
        app.click("广东省");
        app.click("广州市");
        app.click("确定");
        app.front = index;
        app.settle();
        byte[] businessXls = export(index.fragments.get(R.string.index_tab_business).getView().findViewById(R.id.tv_menu));

        app.front = records;
        // The pull gesture ends in the swipe layout's listener (its spinner animation does not run here).
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(records.recyclerView.swipeRefresh, "mListener").onRefresh();
        app.settle();
        List<String> texts = app.texts();
        // After the refresh, indexes 1 and 3 hold the newer business record's name and count and
        // indexes 6 and 8 the Tuo record's, so the list is newest first.
        assertEquals(List.of("餐饮-广东省-广州市", "12", "0571-咖啡", "4"), List.of(texts.get(1), texts.get(3), texts.get(6), texts.get(8)));

        RecyclerView rv = records.recyclerView.getRecyclerView();
        // Child 1 is the older Tuo export; its download opens a file identical byte for byte to
        // the one the export opened, and child 0 matches the business export.
        rv.getChildAt(1).findViewById(R.id.iv_download).performClick();
        app.settle();
        assertArrayEquals(tuoXls, opened());
        rv.getChildAt(0).findViewById(R.id.iv_download).performClick();
        app.settle();
        assertArrayEquals(businessXls, opened());
        // The back icon finishes the record screen.
        records.findViewById(R.id.iv_back).performClick();
        assertTrue(records.isFinishing());
    }
}
