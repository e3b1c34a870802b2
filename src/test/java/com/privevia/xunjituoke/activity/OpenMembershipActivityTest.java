/*
 * Robolectric tests for the membership purchase screen, driven through an AppRun harness that
 * signs users in against its server, launches activities and clicks views by their visible text.
 * Each test builds a fresh AppRun in setUp and stops it in tearDown, so no sign-in or server state
 * carries between tests. The tests cover plan prices and coupon pricing for an ordinary user, a
 * payment left unfinished, and the validity dates a member sees.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.widget.EditText;

import com.privevia.user.payment.ui.PayActivity;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenMembershipActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Opens the coupon dialog, types the code into its field and confirms. It reads the first
     * dialog AppRun reports, so it must be called with no other dialog open.
     */
    private void useCode(String code) {
        run.click("使用优惠码");
        ((EditText) run.dialogs().get(0).findViewById(R.id.et_coupon_code)).setText(code);
        run.click("确定");
    }

    @Test
    public void nonVipSeesThePlansAndAValidCodeLowersThePrice() {
        run.signIn("13900000041");
        run.launch(SplashActivity.class, null);
        run.launch(OpenMembershipActivity.class, null);
        assertTrue(run.texts().containsAll(java.util.List.of("普通用户", "终身会员", "¥ 1288.0", "¥ 365.0", "每天 1.0 元", "每天 0.8 元", "立即购买(¥365.0)")));
        useCode("NOPE");
        assertEquals("优惠码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(run.texts().contains("立即购买(¥365.0)"));
        // A wrong code leaves the one-year price at 365. This code lowers it to 315, which is 50
        // less.
        useCode("XJ2024");
        assertTrue(run.texts().contains("立即购买(¥315.0)"));
        run.click("2年会员");
        assertTrue(run.texts().contains("立即购买(¥534.0)"));
    }

    @Test
    public void buyingEndsUnpaidAndTheBadgeStaysOrdinary() {
        long id = run.signIn("13900000042").id;
        run.launch(SplashActivity.class, null);
        IndexActivity index = (IndexActivity) run.front;
        run.click("我的");
        run.click("普通用户");
        run.click("立即购买(¥365.0)");
        Intent order = run.front.getIntent();
        assertEquals(PayActivity.class, run.front.getClass());
        assertEquals(365.0, order.getDoubleExtra("key_money", 0), 0);
        // The order's key_extra carries the chosen plan and the signed-in user's id. The default
        // one-year plan gives vip_year 1 and is_long_vip 0.
        assertEquals("{\"is_long_vip\":0,\"user_id\":" + id + ",\"vip_year\":1}", order.getStringExtra("key_extra"));
        run.click("确认支付");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // Reads the flag from the server's sign-in reply, so the unfinished payment must not have
        // made the account a member there either.
        assertEquals(0, run.server.signIn("13900000042").getIntValue("is_vip"));
        // PayActivity is still in front, so the harness is pointed back at the index screen before
        // its tab clicks.
        run.front = index;
        run.click("首页");
        run.click("我的");
        assertTrue(run.texts().contains("普通用户"));
    }

    @Test
    public void vipSeesTheMembershipDatesAndNoPlans() {
        run.signIn("13900000043");
        // setVip marks the account on the server. Signing in again is what brings the member flag
        // into the app.
        run.server.setVip("13900000043", true);
        run.signIn("13900000043");
        run.launch(OpenMembershipActivity.class, null);
        assertTrue(run.texts().contains("尊享会员"));
        assertTrue(run.texts().contains("有效期：" + LocalDate.now() + " - " + LocalDate.now().plusYears(1)));
        assertFalse(run.texts().contains("选择会员套餐"));
        assertFalse(run.texts().contains("立即购买(¥0.0)"));
    }
}
