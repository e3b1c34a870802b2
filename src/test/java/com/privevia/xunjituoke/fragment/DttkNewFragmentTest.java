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

import static org.junit.Assert.assertEquals;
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

    /** With "only phones" ticked, choosing 10 km collects every page around the location and keeps the mobile numbers only. */
    @Test
    public void collectAllPagesWithMobiles() {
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
        ListView list = popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(0);
        list.performItemClick(null, 3, 3);
        app.settle();
        assertEquals(9, fragment.listAdapter.mDataList.size());
        for (PoiDB poi : fragment.listAdapter.mDataList) {
            assertTrue(poi.getPhone(), poi.getPhone().matches("(1\\d{10};)+"));
        }
        assertEquals("开始采集", fragment.collectionButton.getText().toString());
    }
}
