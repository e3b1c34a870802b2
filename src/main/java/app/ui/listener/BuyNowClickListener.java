/*
 * On a buy-now tap, logs the event and refreshes the screen's pay amount. Only when that amount is
 * positive does it build a JSON payload of user id, plan and optional coupon code, and open the
 * payment screen with the amount, a description and that payload. The callback object is installed
 * on the payment activity before startActivity, so the callback is in place before the payment
 * screen is launched.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.support.kit.util.StringUtil;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;

import com.alibaba.fastjson.JSON;
import com.privevia.user.payment.ui.PayActivity;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.pojo.CouponBean;
import com.privevia.xunjituoke.pojo.VipExtraBean;

import com.privevia.xunjituoke.R;

public final class BuyNowClickListener implements View.OnClickListener {
    public final OpenMembershipActivity activity;

    public BuyNowClickListener(OpenMembershipActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.track("会员界面-点击了立即购买");
        // The amount is recomputed here so the check below and the money extra both use the
        // current plan and coupon; zero or negative opens nothing.
        activity.refreshPayAmount();
        if(activity.payAmount <=0d){
            return;
        }
        VipExtraBean vipExtraBean = new VipExtraBean();
        vipExtraBean.user_id = UserManager.getUser().id;
        // Both branches store the same selected plan; only the long-VIP flag, 1 or 0, differs.
        if(activity.longVipSelected){
            vipExtraBean.is_long_vip = 1;
            vipExtraBean.vip_year = activity.selectedPlan;
        }else {
            vipExtraBean.is_long_vip = 0;
            vipExtraBean.vip_year = activity.selectedPlan;
        }
        CouponBean couponBean = activity.coupon;
        if(couponBean != null){
            // Without a coupon, share_code is left unset in the payload.
            vipExtraBean.share_code = couponBean.code;
        }

        String extra = JSON.toJSONString(vipExtraBean);
        Context context = activity.mContext;
        double money = activity.payAmount;
        // The description wraps the app's name string from resources in fixed text, so it follows
        // the localized name.
        String description = StringUtil.newBuilder("开通").append(activity.getString(R.string.app_name))
                .append("会员").toString();
        OpenMembershipPayCallback callback = new OpenMembershipPayCallback(activity);
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("key_money", money);
        intent.putExtra("key_des", description);
        intent.putExtra("key_extra", extra);
        intent.putExtra("key_dafault_paytype", 2);
        // PayActivity reports the payment result through this static callback
        PayActivity.payCallback = callback;
        context.startActivity(intent);
    }
}
