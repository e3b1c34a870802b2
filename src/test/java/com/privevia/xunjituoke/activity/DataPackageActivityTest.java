/*
 * Robolectric tests of the data-package list. Each test signs in through AppRun, launches
 * DataPackageActivity, and checks the adapter, the row download buttons and the files written
 * under the app's files directory. For members, membership is set on AppRun's server and a second
 * sign-in follows, so the signed-in user carries the flag.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.widget.EditText;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dialog.OpenMembershipDialog;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataPackageActivityTest {
    private static final String PHONE = "13812345678";
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private DataPackageActivity open() {
        return app.launch(DataPackageActivity.class, null);
    }

    @Test
    public void suggestionsFilterTheListAndNoMatchKeepsIt() throws Exception {
        app.signIn(PHONE);
        DataPackageActivity screen = open();
        // The unfiltered list holds eight packages; tapping the 门窗 suggestion narrows it to one.
        assertEquals(8, screen.adapter.getItemCount());
        app.click("门窗");
        assertEquals(1, screen.adapter.getItemCount());
        assertTrue(app.texts().contains("门窗厂家名录"));
        ((EditText) screen.findViewById(R.id.find_et)).setText("没有这个");
        app.settle();
        assertEquals("未查询到数据", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.adapter.getItemCount());
        ((EditText) screen.findViewById(R.id.find_et)).setText("");
        assertEquals(8, screen.adapter.getItemCount());
    }

    @Test
    public void memberDownloadsThePackageAndItOpens() throws Exception {
        app.signIn(PHONE);
        // The second sign-in picks up the vip flag just set on the server.
        app.server.setVip(PHONE, true);
        app.signIn(PHONE);
        DataPackageActivity screen = open();
        // The fourth row (child 3) is downloaded, and its file name ends in _package_4, so package
        // numbers start at 1.
        screen.recyclerView.getChildAt(3).findViewById(R.id.item_download_iv).performClick();
        app.settle();
        // The dialog is closed once the download ends but keeps its last progress text, 100%.
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals("正在下载中：100%", screen.loadingDialog.messageView.getText().toString());
        Intent view = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Exactly one file is written to files/download. It is read back as an .xls with jxl,
        // where getCell(0, 2) is column 0, row 2.
        File[] files = new File(screen.getFilesDir(), "download").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_package_4.xls"));
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        assertEquals("全国餐饮商家", sheet.getName());
        assertEquals("湘味小馆", sheet.getCell(0, 2).getContents());
    }

    @Test
    public void nonMemberGetsTheMembershipDialogAndNoFile() {
        app.signIn(PHONE);
        DataPackageActivity screen = open();
        screen.recyclerView.getChildAt(0).findViewById(R.id.item_download_iv).performClick();
        app.settle();
        assertTrue(app.dialogs().get(app.dialogs().size() - 1) instanceof OpenMembershipDialog);
        // Passes when the download folder is missing or empty.
        assertFalse(new File(screen.getFilesDir(), "download").exists() && new File(screen.getFilesDir(), "download").list().length > 0);
    }
}
