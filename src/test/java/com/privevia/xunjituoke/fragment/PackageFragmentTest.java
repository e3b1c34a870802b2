/*
 * Hosts PackageFragment, the list of data packages, by itself in an AppRun host activity and
 * checks two paths. In the first, a member narrows the list with a suggestion chip, then downloads
 * a package, which is opened. In the second, the list fails to load with the server out of reach.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import app.config.ConfigUtil;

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
public class PackageFragmentTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A suggestion chip narrows the list; a member downloads the package and it opens. */
    @Test
    public void memberDownloadsAPackage() {
        // Signing in, turning VIP on at the server, then signing in again leaves the client with
        // member state before the fragment is hosted.
        app.signIn("13812345678");
        app.server.setVip("13812345678", true);
        app.signIn("13812345678");
        app.host(new PackageFragment());
        // The 门窗 chip filters out packages that don't match, such as 钢材贸易商.
        app.click("门窗");
        assertFalse(app.texts().contains("钢材贸易商"));
        ArrayList<View> found = new ArrayList<>();
        app.front.getWindow().getDecorView().findViewsWithText(found, "门窗厂家名录", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the matching TextView to the row that is a direct child of the RecyclerView,
        // where the download button lives.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_download_iv).performClick();
        app.settle();
        // The download ends with an ACTION_VIEW intent. The file lands under filesDir/download
        // with a name ending in package_6.xls and must not be empty.
        assertEquals(Intent.ACTION_VIEW, app.started.get(app.started.size() - 1).getAction());
        File[] files = new File(app.front.getFilesDir(), "download").listFiles();
        assertTrue(files[0].getName().endsWith("package_6.xls") && files[0].length() > 0);
    }

    /** With the server out of reach, the list's loading dialog closes and the failure is told. */
    @Test
    public void failedListClosesItsDialog() {
        // Nothing answers on port 1 of the loopback, so the list request made on hosting fails;
        // the loading dialog must be dismissed and at least one toast shown.
        System.setProperty(ConfigUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
        PackageFragment fragment = new PackageFragment();
        app.host(fragment);
        assertFalse(fragment.loadingDialog.isShowing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
