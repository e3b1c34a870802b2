/*
 * Robolectric test for an ad's detail screen, reached by clicking an ad on the index screen after
 * the launch screen. Native graphics and a fixed screen size are configured so images decode and
 * the photo viewer can show a drawable. The test checks the shown fields, copying the number, a
 * dial intent, and opening the image in a one-page viewer.
 */
package com.privevia.xunjituoke.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SupportAdsDetailActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void adOpensItsDetailsWhereWechatCopiesDialDialsAndTheImageOpensPhotos() throws Exception {
        app.signIn("13812345678");
        app.launch(SplashActivity.class, null);
        app.click("门窗定制安装，十年质保");
        assertEquals(SupportAdsDetailActivity.class, app.front.getClass());
        // The phone is shown masked in the middle, while the copy and dial actions use the full
        // number.
        assertTrue(app.texts().containsAll(Arrays.asList("详情", "门窗定制安装，十年质保", "2026-12-09 15:02",
                "断桥铝门窗、阳光房工厂直销，免费上门测量。", "139****9002")));

        app.click("微信");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900139002", clip.getPrimaryClip().getItemAt(0).getText().toString());
        app.click("拨打");
        Intent dial = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139002", dial.getDataString());

        // settle lets the click start the photo screen and load its image before the pager is
        // read.
        app.front.findViewById(R.id.iv_image).performClick();
        app.settle();
        assertEquals(PhotosActivity.class, app.front.getClass());
        ViewPager pager = app.front.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // A non-null drawable shows that the image was actually loaded into the first page.
        assertNotNull(photo.getDrawable());
    }
}
