/*
 * Robolectric test for the keyword search screen, which is started with a keyword, a city code and
 * a city name; the harness's server supplies that city's merchants. After signing in as a member,
 * the test follows every listed merchant at once. It then checks that LitePal holds one PoiDB row
 * per adapter item for the current user.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import app.core.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SkySearchActivityTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Started with a keyword and a city, the screen lists that city's merchants of the keyword, those with no photos too; a member follows them all. */
    @Test
    public void searchesTheKeywordInTheCityAndFollows() {
        app.signIn("13812345678");
        app.server.setVip("13812345678", true);
        // Signing in again after setVip brings the member flag into the app before the screen
        // opens.
        app.signIn("13812345678");
        SkySearchActivity screen = app.launch(SkySearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SkySearchActivity.class)
                .putExtra("key_keyword", "火锅").putExtra("key_city_code", "028").putExtra("key_city_name", "成都市"));
        assertTrue(app.texts().containsAll(java.util.List.of("小龙坎火锅(春熙路店)", "蜀九香火锅(锦江店)")));
        screen.followText.performClick();
        screen.selectAllLayout.performClick();
        screen.followOpText.performClick();
        // Rows are counted by userId, so only rows saved for this user are compared with the
        // adapter's three items.
        assertEquals(screen.poiAdapter.getItems().size(), LitePal.where("userId = ?", String.valueOf(UserManager.getUser().id)).find(PoiDB.class).size());
        assertEquals(3, screen.poiAdapter.getItems().size());
    }
}
