/*
 * Robolectric test for the full-screen photo viewer. The viewer is started with image URLs served
 * by the harness's server and a start index, and the test checks the pager's page count and
 * current page. A fresh AppRun is made for the test and stopped afterwards.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;

import com.privevia.xunjituoke.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhotoBigShowActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The pager holds every photo of extra_urls and opens at extra_position. */
    @Test
    public void opensAtThePosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBigShowActivity.class);
        intent.putStringArrayListExtra("extra_urls", new ArrayList<>(List.of(app.server.url() + "/files/ad_blue.png", app.server.url() + "/files/ad_green.png")));
        intent.putExtra("extra_position", 1);
        // launch returns the started activity, so its viewPager field can be read directly.
        PhotoBigShowActivity photos = app.launch(PhotoBigShowActivity.class, intent);
        // Two URLs and position 1 must give a two-page pager opened on the second image.
        assertEquals(2, photos.viewPager.getAdapter().getCount());
        assertEquals(1, photos.viewPager.getCurrentItem());
    }
}
