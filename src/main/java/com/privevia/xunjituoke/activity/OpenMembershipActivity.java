/*
 * Shows the membership purchase screen: the user's avatar, name and current membership state, a
 * price card for each plan, an optional coupon, and a buy button whose label carries the amount
 * due. The static entry point sends users who are not logged in through login first. After the
 * widgets are bound, initData asks the VipPresenter for prices and, when logged in, for the user's
 * membership info. The presenter answers through showPrice, showUserVipInfo and showCoupon. Plan
 * clicks and coupons both update selectedPrice, coupon and payAmount through refreshPayAmount.
 */
package com.privevia.xunjituoke.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonUtil;
import app.config.ConfigUtil;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;
import util.AppUtils;
import app.ui.listener.BuyNowClickListener;
import app.ui.listener.MembershipHelpClickListener;
import app.ui.listener.OpenMembershipCloseClickListener;
import app.ui.listener.OpenMembershipListener;
import app.dialog.CouponDialog;
import app.mvp.search.VipPresenter;
import app.mvp.search.VipPresenterImpl;
import app.mvp.search.VipView;

import com.privevia.base.app.PresenterActivity;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.util.GlideUtil;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.CouponBean;
import com.privevia.xunjituoke.pojo.PriceBean;
import com.privevia.xunjituoke.pojo.UserVipInfoBean;

/**
 * Acts as the VipView that the presenter reports back to, and as the click handler for the four
 * plan cards.
 */
public class OpenMembershipActivity extends PresenterActivity implements VipView,View.OnClickListener {
    public TextView vipStatus;
    public TextView vipTime;

    public View longVipLayout;
    public View oneYearVipLayout;
    public View twoYearVipLayout;
    public View threeYearVipLayout;

    /**
     * True only while the long-term card is selected. It is needed because selectedPlan is -1 both
     * before any click and for the long-term plan.
     */
    public boolean longVipSelected = false;
    public static final int defaultPlan = 0;
    /**
     * Year count of the selected timed plan (1, 2 or 3), or -1 when the long-term card is chosen
     * or nothing has been chosen yet.
     */
    public int selectedPlan = -1;

    public TextView longVipPrice;
    public TextView longVipOriginalPrice;
    public TextView oneYearVipPrice;
    public TextView oneYearVipOriginalPrice;
    public TextView oneYearVipDayPrice;
    public TextView twoYearVipPrice;
    public TextView twoYearVipOriginalPrice;
    public TextView twoYearVipDayPrice;
    public TextView threeYearVipPrice;
    public TextView threeYearVipOriginalPrice;
    public TextView threeYearVipDayPrice;

    public View agentView;

    /**
     * Price entry of the card last clicked. It stays null until a click happens after prices have
     * arrived.
     */
    public PriceBean.VipPrice selectedPrice;
    public View priceLayout;
    public TextView openNowButton;

    public View couponButton;
    public View couponTextLayout;
    public TextView couponCode;
    public TextView couponMoney;

    /**
     * Amount shown on the buy button. Before any plan is selected it keeps its default of 0.0.
     */
    public double payAmount;
    public CouponBean coupon;
    public PriceBean prices;


    /**
     * Same as open; both names lead to the same login-checked launch.
     */
    public static void start(Context context){ open(context); }

    /**
     * Opens the screen straight away for a logged-in user. Otherwise it goes to login first and
     * reopens the screen after a successful login.
     */
    public static void open(Context context){
        if(UserManager.isLogin()){
            Intent intent = new Intent();
            intent.setClass(context,OpenMembershipActivity.class);
            context.startActivity(intent);
        }else{
            AppUtils.navigateToLogin(context, new LoginV3Activity.OnLoginListener() {
                @Override
                public void onLoginFailed() {

                }

                @Override
                public void onLoginSuccess() {
                    // A user who turns out to be a member after logging in is not sent on to this
                    // screen. A login failure does nothing.
                    if(UserManager.isVip()){
                        return;
                    }
                    // Calls open again instead of starting the activity directly, so the login
                    // state is checked once more before the launch.
                    OpenMembershipActivity.open(context);
                }
            });
        }
    }

    /**
     * Binds every view and listener before the presenter delivers any data. The price and status
     * handlers later write into the fields set here, so they must not run before this method.
     */
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        LogUtil.logEvent("进入会员开通界面查看了价格");
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new OpenMembershipCloseClickListener(this));
        findViewById(R.id.tv_vip_agreement).setOnClickListener(new MembershipHelpClickListener(this));

        LogUtil.logEvent("进入会员界面");

        // 代理
        agentView = findViewById(R.id.tv_agent);
        agentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AgentActivity.class));
            }
        });


        // 立即开通
        openNowButton = findViewById(R.id.tv_open_now);
        openNowButton.setOnClickListener(new BuyNowClickListener(this));

        priceLayout = findViewById(R.id.ll_vip_price);
        // Members get no price list and no buy button; only their status is shown.
        if(UserManager.isVip()){
            priceLayout.setVisibility(View.GONE);
            openNowButton.setVisibility(View.GONE);
        }else {
            priceLayout.setVisibility(View.VISIBLE);
            openNowButton.setVisibility(View.VISIBLE);
        }

        // 头像
        ImageView headView = findViewById(R.id.im_head);
        GlideUtil.displayImage(mContext, R.drawable.img_photo_default, UserManager.getUserInfo().getHeadimg(), headView);

        // 昵称，没有则显示手机号
        TextView nameView = findViewById(R.id.tv_name);
        // Shows the nickname when it is non-empty, and the phone number otherwise.
        if(!TextUtils.isEmpty(UserManager.getUserInfo().nickname)){
            nameView.setText(UserManager.getUserInfo().nickname);
        }else{
            nameView.setText(UserManager.getUserInfo().phone);
        }

        // 会员情况
        vipStatus = findViewById(R.id.tv_vip_status);
        vipTime = findViewById(R.id.tv_vip_time);

        // 长期VIP
        longVipLayout = findViewById(R.id.ll_long_vip);
        longVipPrice = findViewById(R.id.tv_long_vip_price);
        longVipOriginalPrice = findViewById(R.id.tv_long_vip_original_price);
        longVipLayout.setOnClickListener(this);
        // The long-term card is shown only when the config value is exactly "1". A missing (null)
        // value also hides it, since the literal is the receiver of equals.
        if("1".equals(ConfigUtil.getConfig("long_vip_show"))){
            longVipLayout.setVisibility(View.VISIBLE);
        }else {
            longVipLayout.setVisibility(View.GONE);
        }

        // 一年VIP
        oneYearVipLayout = findViewById(R.id.ll_1_year_vip);
        oneYearVipPrice = findViewById(R.id.tv_1_year_vip_price);
        oneYearVipOriginalPrice = findViewById(R.id.tv_1_year_vip_original_price);
        oneYearVipDayPrice = findViewById(R.id.tv_1_year_vip_day_price);

        oneYearVipLayout.setOnClickListener(this);
        // 两年VIP
        twoYearVipLayout = findViewById(R.id.ll_2_year_vip);
        twoYearVipPrice = findViewById(R.id.tv_2_year_vip_price);
        twoYearVipOriginalPrice = findViewById(R.id.tv_2_year_vip_original_price);
        twoYearVipDayPrice = findViewById(R.id.tv_2_year_vip_day_price);
        twoYearVipLayout.setOnClickListener(this);
        // 三年VIP
        threeYearVipLayout = findViewById(R.id.ll_3_year_vip);
        threeYearVipPrice = findViewById(R.id.tv_3_year_vip_price);
        threeYearVipOriginalPrice = findViewById(R.id.tv_3_year_vip_original_price);
        threeYearVipDayPrice = findViewById(R.id.tv_3_year_vip_day_price);
        threeYearVipLayout.setOnClickListener(this);

        // 优惠码
        couponButton = findViewById(R.id.btn_coupon);
        couponTextLayout = findViewById(R.id.ll_coupon_text);
        // Coupon details stay hidden until showCoupon accepts a code.
        couponTextLayout.setVisibility(View.GONE);
        couponCode = findViewById(R.id.tv_coupon_code);
        couponMoney = findViewById(R.id.tv_coupon_money);
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports through an OpenMembershipListener that holds this activity,
                // which is presumably how an entered code reaches the presenter and comes back
                // through showCoupon.
                CouponDialog couponDialog = new CouponDialog(OpenMembershipActivity.this);
                couponDialog.listener = new OpenMembershipListener(OpenMembershipActivity.this);
                couponDialog.show();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_open_membership;
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        // initData casts mPresenter to VipPresenter, so the object returned here must implement
        // that interface.
        return new VipPresenterImpl(this);
    }

    @Override
    public void initData() {
        // Prices are always requested. Membership info needs a user id, so it is requested only
        // when someone is logged in.
        super.initData();
        ((VipPresenter) mPresenter).loadVipPrice();
        if(UserManager.isLogin()){
            ((VipPresenter) mPresenter).loadUserVipInfo(String.valueOf(UserManager.getUserInfo().id));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPrice(final PriceBean priceBean) {
        this.prices = priceBean;
        if (priceBean != null) {
            if (priceBean.vip_long_year != null) {
                PriceBean.VipPrice vipPrice = priceBean.vip_long_year;
                longVipPrice.setText("¥ " + String.valueOf(vipPrice.nowPrice));
                longVipOriginalPrice.setText("原价¥ " + String.valueOf(vipPrice.originalPrice));
            }

            if (priceBean.vip_1_year != null) {
                PriceBean.VipPrice vipPrice = priceBean.vip_1_year;
                oneYearVipPrice.setText("¥ " + String.valueOf(vipPrice.nowPrice));
                oneYearVipOriginalPrice.setText("原价¥ " + String.valueOf(vipPrice.originalPrice));
                // Per-day price spreads the current price over 365 days; the two- and three-year
                // cards divide by 730 and 1095.
                double dayPrice = CommonUtil.divide(vipPrice.nowPrice, 365);
                oneYearVipDayPrice.setText("每天 " + dayPrice + " 元");
            }
            if (priceBean.vip_2_year != null) {
                PriceBean.VipPrice vipPrice = priceBean.vip_2_year;
                twoYearVipPrice.setText("¥ " + String.valueOf(vipPrice.nowPrice));
                twoYearVipOriginalPrice.setText("原价¥ " + String.valueOf(vipPrice.originalPrice));
                double dayPrice = CommonUtil.divide(vipPrice.nowPrice, 365 * 2);
                twoYearVipDayPrice.setText("每天 " + dayPrice + " 元");
            }
            if (priceBean.vip_3_year != null) {
                PriceBean.VipPrice vipPrice = priceBean.vip_3_year;
                threeYearVipPrice.setText("¥ " + String.valueOf(vipPrice.nowPrice));
                threeYearVipOriginalPrice.setText("原价¥ " + String.valueOf(vipPrice.originalPrice));
                double dayPrice = CommonUtil.divide(vipPrice.nowPrice, 365 * 3);
                threeYearVipDayPrice.setText("每天 " + dayPrice + " 元");
            }

            // Simulates a tap on the one-year card so it becomes the default selection. This sets
            // selectedPrice and runs refreshPayAmount; without it the button would keep showing
            // 0.0.
            oneYearVipLayout.performClick();
        }
        // Closes the loading dialog whether or not prices arrived.
        hideDialogLoading();
    }

    @Override
    public void showUserVipInfo(UserVipInfoBean vip) {
        hideDialogLoading();
        if (vip != null) {
            if (vip.is_long_vip == 1) {
                vipTime.setVisibility(View.GONE);
                vipStatus.setText("终身会员");
            } else {
                vipStatus.setText("尊享会员");
                vipTime.setVisibility(View.VISIBLE);
                vipTime.setText("有效期：" + vip.vip_start + " - " + vip.vip_end);
            }
        } else {
            vipStatus.setText("普通用户");
            vipTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCoupon(CouponBean coupon) {
        hideDialogLoading();
        if (coupon != null) {
            this.coupon = coupon;
            this.couponTextLayout.setVisibility(View.VISIBLE);
            this.couponCode.setText(coupon.code);
            this.couponMoney.setText("¥ " + String.valueOf(coupon.money));
            refreshPayAmount();
        } else {
            CommonUtil.showToast("优惠码不正确");
        }
        // Runs in both branches, so the button label is rebuilt even when the code was rejected.
        refreshPayAmount();

    }

    /**
     * Recomputes the amount from the selected plan's current price minus any stored coupon. For
     * example, a nowPrice of 199 with a coupon of 20 gives 179 on the button. With no plan
     * selected, payAmount keeps its previous value and only the label is redrawn.
     */
    public final void refreshPayAmount() {
        if (selectedPrice != null) {
            payAmount = selectedPrice.nowPrice;
            // 优惠金额
            if (coupon != null) {
                // The coupon is not tied to a plan: switching cards subtracts the same amount from
                // the new plan's price.
                payAmount = payAmount - coupon.money;
            }
        }
        this.openNowButton.setText("立即购买(¥" + payAmount + ")");
    }

    /**
     * Each branch highlights one card and resets the other three. It then records the choice in
     * selectedPrice, longVipSelected and selectedPlan, and refreshes the amount before logging the
     * event.
     */
    @Override
    public void onClick(View v) {
        if (R.id.ll_long_vip == v.getId()) {
            // The long-term card uses its own selected and unselected drawables, and the year
            // cards use another pair, so both sets must be kept in step when the styling changes.
            this.longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_selected);
            this.oneYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            this.twoYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            this.threeYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            // Without loaded prices the highlight moves but selectedPrice keeps its old value.
            if (prices != null)
                selectedPrice = prices.vip_long_year;
            longVipSelected = true;
            // The long-term plan shares -1 with the "nothing chosen" state; longVipSelected tells
            // the two apart.
            selectedPlan = -1;
            refreshPayAmount();
            LogUtil.logEvent("会员界面-点击了永久会员");
        } else if (R.id.ll_1_year_vip == v.getId()) {
            this.longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_unselect);
            this.oneYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_selected);
            this.twoYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            this.threeYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            if (prices != null)
                selectedPrice = prices.vip_1_year;
            longVipSelected = false;
            // From here on the plan number equals its year count, which matches the divisor used
            // for that card in showPrice.
            selectedPlan = 1;
            refreshPayAmount();
            LogUtil.logEvent("会员界面-点击了1年会员");
        } else if (R.id.ll_2_year_vip == v.getId()) {
            this.longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_unselect);
            this.oneYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            this.twoYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_selected);
            this.threeYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            if (prices != null) {
                selectedPrice = prices.vip_2_year;
            }
            longVipSelected = false;
            selectedPlan = 2;
            refreshPayAmount();
            LogUtil.logEvent("会员界面-点击了2年会员");
        } else if (R.id.ll_3_year_vip == v.getId()) {
            this.longVipLayout.setBackgroundResource(R.drawable.bg_vip_price_layout_unselect);
            this.oneYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            this.twoYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_unselect);
            this.threeYearVipLayout.setBackgroundResource(R.drawable.bg_vip_price_selected);
            if (prices != null)
                selectedPrice = prices.vip_3_year;
            longVipSelected = false;
            selectedPlan = 3;
            refreshPayAmount();
            LogUtil.logEvent("会员界面-点击了3年会员");
        }
    }

}
