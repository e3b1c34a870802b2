/*
 * Robolectric test for the export record screen. It first requests a trade export from the
 * harness's server, then checks that the record screen lists the export and that its download
 * button leads to a view intent. The export URL is read to the end before launching, so the export
 * exists before the screen loads its list.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The host lists the user's server exports; a finished one downloads and opens. */
    @Test
    public void listsAndOpensExports() throws Exception {
        String id = String.valueOf(app.signIn("13800000001").id);
        app.server.setVip("13800000001", true);
        // The trade is URL-encoded as UTF-8 because it is Chinese text placed in a query string.
        try (InputStream in = new URL(app.server.url() + "/basetuoke/exportBusinessDataExcel?user_id=" + id + "&trade=" + URLEncoder.encode("餐饮", StandardCharsets.UTF_8)).openStream()) {
            in.readAllBytes();
        }
        RecordActivity record = app.launch(RecordActivity.class, null);
        assertTrue(app.texts().containsAll(java.util.List.of("餐饮", "完成")));
        record.findViewById(R.id.iv_download).performClick();
        // settle lets the download finish before the last started intent is read.
        app.settle();
        Intent open = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
    }
}
