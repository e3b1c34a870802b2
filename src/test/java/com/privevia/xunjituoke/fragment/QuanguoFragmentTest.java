/*
 * Runs QuanguoFragment, the nationwide collector, in an AppRun host as a member. A city picked in
 * QuanguoSelectCityActivity and a keyword start a collection that fetches every page. The rows are
 * then filtered to those with a phone and exported. The test also checks that the WeChat action
 * copies only the mobile.
 */
package com.privevia.xunjituoke.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.activity.QuanguoSelectCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuanguoFragmentTest {
    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A member picks a city and collects every page of the keyword, keeps the rows with a phone and exports them. */
    @Test
    public void collectFilterAndExport() {
        app.signIn("13812345678");
        app.server.setVip("13812345678", true);
        app.signIn("13812345678");
        QuanguoFragment fragment = new QuanguoFragment();
        // host returns the activity that holds the fragment; front is set back to it once the city
        // picker has confirmed.
        Activity host = app.host(fragment);
        app.click("选择城市");
        assertEquals(QuanguoSelectCityActivity.class, app.front.getClass());
        app.click("浙江省");
        app.click("杭州市");
        app.click("确定");
        app.front = host;
        fragment.keywordInput.setText("服务");
        // Collection pages through until the server has nothing more, which the 该数据已采集完毕 toast
        // reports; all 14 rows end up in the list.
        app.click("开始采集");
        assertEquals("该数据已采集完毕", ShadowToast.getTextOfLatestToast());
        assertEquals("共14条", fragment.totalSizeView.getText().toString());
        // WeChat on a merchant with a mobile and a landline copies the mobile alone
        for (int i = 0; i < fragment.listAdapter.getItemCount(); i++) {
            // The row is scrolled into view and settled first, because
            // findViewHolderForAdapterPosition returns null for a position with no bound holder.
            if (fragment.listAdapter.mDataList.get(i).name.equals("丽人美容美发(黄龙店)")) {
                fragment.recyclerView.scrollToPosition(i);
                app.settle();
                fragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(com.privevia.xunjituoke.R.id.tv_wechat).performClick();
            }
        }
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13936740704", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // 只留电话 keeps only rows with a phone, leaving 11 of 14, so three had none.
        app.click("只留电话");
        assertEquals("共11条", fragment.totalSizeView.getText().toString());
        // The menu is reached through the fragment's own view, and export ends with an ACTION_VIEW
        // intent.
        fragment.getView().findViewById(com.privevia.xunjituoke.R.id.iv_menu).performClick();
        app.click("导出Excel");
        assertEquals(Intent.ACTION_VIEW, app.started.get(app.started.size() - 1).getAction());
    }
}
