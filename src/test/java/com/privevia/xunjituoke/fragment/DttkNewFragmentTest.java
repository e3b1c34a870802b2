/*
 * Hosts DttkNewFragment for a VIP with location granted and collects every page of results for 服务
 * with the phone-only filter on. It checks that all 9 kept results carry only mobile numbers, and
 * that afterwards the button is back at 开始采集 and the map still resumed. It also checks that an
 * Excel export holds just the ticked row and that removing the fragment lets the map go.
 */
package com.privevia.xunjituoke.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DttkNewFragmentTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** With "only phones" ticked, choosing 10 km collects every page around the location and keeps the mobile numbers only; a row ticked by its own box is exported. */
    @Test
    public void collectAllPagesWithMobiles() throws Exception {
        app.signIn("13812345678");
        app.server.setVip("13812345678", true);
        app.signIn("13812345678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        DttkNewFragment fragment = new DttkNewFragment();
        app.host(fragment);
        fragment.searchEdit.setText("服务");
        fragment.getView().findViewById(R.id.phone_check).performClick();
        fragment.distanceSpinner.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The dropdown popup's content is either the ListView itself or a wrapper whose first
        // child is the ListView, so both shapes are handled.
        ListView list = popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(0);
        // Position 3 is the fourth entry, 10 km, and picking it starts collecting.
        list.performItemClick(null, 3, 3);
        app.settle();
        assertEquals(9, fragment.listAdapter.mDataList.size());
        for (PoiDB poi : fragment.listAdapter.mDataList) {
            // Each phone field must be one or more 11-digit numbers starting with 1, each ended by
            // ';': 13800138001; passes and 02085550102; fails.
            assertTrue(poi.getPhone(), poi.getPhone().matches("(1\\d{10};)+"));
        }
        assertEquals("开始采集", fragment.collectionButton.getText().toString());
        assertTrue(fragment.mapView.isResumed());

        fragment.recyclerView.getChildAt(0).findViewById(R.id.im_checkbox).performClick();
        fragment.menuIcon.performClick();
        app.click("导出Excel");
        File[] files = new File(fragment.getContext().getFilesDir(), "xls").listFiles();
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // Only the first row is ticked, so the sheet holds a header and that one row, with its
        // name in column 0.
        assertEquals(2, sheet.getRows());
        assertEquals(fragment.listAdapter.mDataList.get(0).getName(), sheet.getCell(0, 1).getContents());

        // closed: the map is let go
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(fragment.mapView.isResumed() || fragment.mapView.isCreated());
    }
}
