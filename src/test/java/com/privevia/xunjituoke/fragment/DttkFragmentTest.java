/*
 * Hosts DttkFragment with location granted and runs a keyword search. 咖啡 finds 2 merchants within
 * the default radius, which show on the map with a count and, after switching the view, as a list.
 * Choosing the 5公里 chip widens the search to a farther merchant.
 */
package com.privevia.xunjituoke.fragment;

import android.view.inputmethod.EditorInfo;

import com.privevia.xunjituoke.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DttkFragmentTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A keyword search around the location finds the merchants within the radius, shown on the map or, switched, in the list; a wider radius chip adds the farther ones. */
    @Test
    public void searchAroundAndWidenTheRadius() {
        app.signIn("13812345678");
        // The permissions are granted before hosting, so the fragment can search around its
        // location without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        DttkFragment fragment = new DttkFragment();
        app.host(fragment);
        fragment.keyEdit.setText("咖啡");
        // Sending IME_ACTION_SEARCH to the edit runs the search the same way the keyboard's search
        // key would.
        fragment.keyEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertTrue(app.texts().contains("共找到 2 条数据"));
        // dataTypeView switches from the map to the list, whose rows show the merchants' names.
        fragment.dataTypeView.performClick();
        app.settle();
        assertTrue(app.texts().containsAll(java.util.List.of("西溪咖啡工坊", "湖畔咖啡馆")));
        assertFalse(app.texts().contains("拱宸桥咖啡"));
        app.click("5公里");
        assertTrue(app.texts().contains("拱宸桥咖啡"));
    }
}
