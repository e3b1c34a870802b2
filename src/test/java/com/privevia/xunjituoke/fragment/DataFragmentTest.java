/*
 * Hosts DataFragment for a VIP user and downloads a package from a row of its list; the file lands
 * in files/download and is opened with ACTION_VIEW. Then the same row's data_url is pointed at a
 * file the server does not have. The test checks that the failure is shown as a toast, that
 * nothing is opened and that the progress dialog is closed again.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A member downloads a package of the paged list and it opens; one whose file the server lacks fails and closes its dialog. */
    @Test
    public void memberDownloadsAPackage() {
        app.signIn("13812345678");
        app.server.setVip("13812345678", true);
        // Signing in again after setVip takes the signed-in state with the VIP flag set.
        app.signIn("13812345678");
        DataFragment fragment = new DataFragment();
        app.host(fragment);
        ArrayList<View> found = new ArrayList<>();
        app.front.getWindow().getDecorView().findViewsWithText(found, "最新注册企业（本周）", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs to the RecyclerView's direct child, the row, so btn_download is looked up within
        // that item.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_download).performClick();
        app.settle();
        assertEquals(Intent.ACTION_VIEW, app.started.get(app.started.size() - 1).getAction());
        File[] files = new File(app.front.getFilesDir(), "download").listFiles();
        assertTrue(files[0].getName().endsWith("package_1.xls") && files[0].length() > 0);

        int opened = app.started.size();
        // The next click uses the adapter item's edited data_url, which names package_0, a file
        // the server lacks.
        fragment.adapter.mDataList.get(0).data_url = fragment.adapter.mDataList.get(0).data_url.replace("package_1", "package_0");
        row.findViewById(R.id.btn_download).performClick();
        app.settle();
        // A failed download starts no activity, and its HTTP 404 status is the toast.
        assertEquals(opened, app.started.size());
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.progressDialog.isShowing());
    }
}
