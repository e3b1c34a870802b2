/*
 * Builds the profile tab. It binds the header, the membership badge and four lead-count cards, and
 * wires each menu row either to a listener object or to a direct activity launch. refreshUi
 * repaints everything that depends on login and membership. It runs on resume, when the fragment
 * is shown again, and after a login started from the header succeeds. For a logged-in user the
 * cards come from local LitePal counts of that user's PoiDB rows. handleHeadTap keeps a tap
 * counter in two fields, so a rapid burst of taps by a VIP opens FfhActivity.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.EditPrefixDialog;
import app.ui.listener2.ConfirmDialogListener;
import app.ui.listener2.ContactClickListener;
import app.ui.listener2.ContactDialogClickListener;
import app.ui.listener2.CopyWechatDialogListener;
import app.ui.listener2.CustomerServiceClickListener;
import app.ui.listener2.MembershipClickListener;
import app.ui.listener2.HeadImageClickListener;
import app.ui.listener2.UserNameClickListener;
import app.ui.listener2.OemClickListener;
import app.ui.listener2.AgentClickListener;
import app.ui.listener2.SettingClickListener;
import app.ui.listener2.ServiceDialogClickListener;
import app.ui.listener2.ShareAppClickListener;
import app.ui.listener2.ShowDialogClickListener;
import com.app.base.ui.dialog.ActionSheetDialog;
import app.config.ConfigUtil;
import app.core.user.UserManager;
import app.support.kit.util.StringUtil;

import com.privevia.base.app.Fragment;
import com.privevia.base.util.GlideUtil;
import com.privevia.base.util.NumberFormat;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.ExportRecordActivity;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.activity.OutImportActivity;
import com.privevia.xunjituoke.activity.TaskActivity;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import org.litepal.LitePal;

import util.AppUtils;

public class MyFragment extends Fragment implements
        EditPrefixDialog.Callback {

    /**
     * These views are bound once in initWidget. refreshUi reads them and assumes they are already
     * set.
     */
    public ImageView headImage;//头像
    public TextView userNameText;//昵称
    public TextView vipIconText;//角标
    public TextView concernedNumText;//关注卡片
    public TextView pendingNumText;//待联系卡片
    public TextView followUpNumText;//跟进卡片
    public TextView completedOrderNumText;//完成卡片
    public ImageView vipAdImage;//会员说明图片
    public View headLayout;

    /**
     * Time of the previous head tap in epoch milliseconds, and how many consecutive taps came less
     * than a second apart. Only handleHeadTap uses them. Starting lastClickTime at 0 means the
     * first tap always begins a fresh run.
     */
    public long lastClickTime = 0;
    public long clickCount = 0;

    public static final int DEFAULT_CODE = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        // The settings icon is handed to the base Fragment's setImmersionView and then gets the
        // settings click handler.
        View view = root.findViewById(R.id.im_set);
        setImmersionView(view);
        root.findViewById(R.id.im_set)
                .setOnClickListener(new SettingClickListener(this));

        headLayout = root.findViewById(R.id.ll_head);

        headImage = root.findViewById(R.id.im_head);
        userNameText = root.findViewById(R.id.tv_user_name);
        vipIconText = root.findViewById(R.id.tv_vip_icon);
        vipIconText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenMembershipActivity.open(getActivity());
            }
        });
        // Badge background, text color and label all follow UserManager.isVip(). refreshUi repeats
        // these three lines, so the badge tracks membership each time it runs.
        vipIconText.setBackgroundResource(UserManager.isVip() ? R.drawable.bg_vip : R.drawable.bg_not_vip);
        vipIconText.setTextColor(Color.parseColor(UserManager.isVip() ? "#431200" : "#708397"));
        vipIconText.setText(UserManager.isVip() ? "尊享会员" : "普通用户");
        concernedNumText = root.findViewById(R.id.tv_concerned_num);
        pendingNumText = root.findViewById(R.id.tv_pending_num);
        followUpNumText = root.findViewById(R.id.tv_follow_up_num);
        completedOrderNumText = root.findViewById(R.id.tv_completed_order_num);
        root.findViewById(R.id.tv_see_more).setOnClickListener(new CustomerServiceClickListener(this));
        vipAdImage = root.findViewById(R.id.im_vip_ad);
        vipAdImage.setOnClickListener(new MembershipClickListener(this));

        headImage.setOnClickListener(new HeadImageClickListener(this));

        //未登录点击到登录界面
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不是登录状态
                if (!UserManager.isLoggedIn()) {
                    AppUtils.navigateToLogin(mContext, new LoginV3Activity.LoginCallback() {
                        @Override
                        public void onLoginCancel() {
                        }

                        @Override
                        public void onLoginSuccess() {
                            refreshUi();
                        }
                    });
                }
            }
        });
        userNameText.setOnClickListener(new UserNameClickListener(this));

        // The promo image uses the same VIP test as the badge, and refreshUi re-applies it.
        vipAdImage.setImageResource(UserManager.isVip() ? R.drawable.user_img_vip_hyzx : R.drawable.user_img_vip_gmhy);

        //前缀
        root.findViewById(R.id.tv_prefix).setOnClickListener(new ShowDialogClickListener(this));

        //战略合作
        root.findViewById(R.id.tv_oem).setOnClickListener(new OemClickListener(this));

        //代理加盟
        root.findViewById(R.id.tv_agent).setOnClickListener(new AgentClickListener(this));

        //联系客服
        root.findViewById(R.id.tv_contact_kefu).setOnClickListener(new ServiceDialogClickListener(this));

        //联系业务
        root.findViewById(R.id.tv_contact_sale).setOnClickListener(new ContactDialogClickListener(this));

        //导出记录
        View tvExport = root.findViewById(R.id.tv_export);
        tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtil.startActivity(getContext(), ExportRecordActivity.class);
            }
        });

        // 任务中心
        View taskView = root.findViewById(R.id.tv_task);
        taskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtil.startActivity(getContext(), TaskActivity.class);
            }
        });

        View shareView = root.findViewById(R.id.tv_share);
        shareView.setOnClickListener(new ShareAppClickListener(this));

        // The good-review entry shows only when config key haoping is exactly "1" and the user is
        // not VIP. Comparing from the literal side means a null config value just hides the entry.
        boolean needHaoping = "1".equals(ConfigUtil.getValue("haoping"))
                && !UserManager.isVip();
        root.findViewById(R.id.tv_haoping).setVisibility(needHaoping ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_haoping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action sheet is configured through its public fields before show(). Its body
                // text comes from config key haoping_desc, and both buttons get listeners that
                // hold this fragment.
                ActionSheetDialog dialog = new ActionSheetDialog(getContext());
                dialog.title = "好评置换会员";
                dialog.content = ConfigUtil.getValue("haoping_desc");
                CopyWechatDialogListener negativeListener = new CopyWechatDialogListener(MyFragment.this);
                dialog.negativeText = "联系客服";
                dialog.negativeListener = negativeListener;
                ConfirmDialogListener positiveListener = new ConfirmDialogListener(MyFragment.this);
                dialog.positiveText = "去好评";
                dialog.positiveListener = positiveListener;
                dialog.show();
            }
        });

        //联系经理
        root.findViewById(R.id.tv_contact_manager).setOnClickListener(new ContactClickListener(this));

        //导入
        root.findViewById(R.id.tv_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OutImportActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by hide/show gets no onResume, so repainting on unhide keeps the
        // cards current when the user returns to this tab.
        if (!hidden) {
            refreshUi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    /**
     * Name and avatar are first reset to logged-out defaults and then overwritten only when a user
     * exists. Without this reset, logging out would leave a stale name or photo on screen.
     */
    public final void refreshUi() {
        vipIconText.setBackgroundResource(UserManager.isVip() ? R.drawable.bg_vip : R.drawable.bg_not_vip);
        vipIconText.setTextColor(Color.parseColor(UserManager.isVip() ? "#431200" : "#708397"));
        vipIconText.setText(UserManager.isVip() ? "尊享会员" : "普通用户");
        userNameText.setText(R.string.common_no_login);
        headImage.setImageResource(R.drawable.img_photo_default);
        vipAdImage.setImageResource(UserManager.isVip() ? R.drawable.user_img_vip_hyzx : R.drawable.user_img_vip_gmhy);

        //判断是已经登录
        if (UserManager.isLoggedIn()) {
            UserDO user = UserManager.getUser();
            //更改头像和昵称
            if (TextUtils.isEmpty(user.getNickname())) {
                userNameText.setText(user.phone);
            } else {
                userNameText.setText(user.getNickname());
            }
            // The default photo is the placeholder while the head image URL loads through Glide.
            GlideUtil.displayImage(mContext, R.drawable.img_photo_default, user.getHeadimg(), headImage);
            //更改关注、待联系、跟进、完成卡片数字
            long userId = UserManager.getUser().id;
            // Four synchronous LitePal counts on PoiDB, each scoped to this user id: all rows for
            // the followed card, then status 0, 1 and 2 for the pending, follow-up and completed
            // cards. Every count goes through formatCount.
            int count = LitePal.where("userId = ?",String.valueOf(userId)).count(PoiDB.class);//获取关注数量
            concernedNumText.setText(formatCount(count));//关注
            count = LitePal.where("status = ? and userId = ?",String.valueOf(0),String.valueOf(userId)).count(PoiDB.class);//获取待联系数量
            pendingNumText.setText(formatCount(count));
            count = LitePal.where("status = ? and userId = ?",String.valueOf(1),String.valueOf(userId)).count(PoiDB.class);//获取跟进数量
            followUpNumText.setText(formatCount(count));
            count = LitePal.where("status = ? and userId = ?",String.valueOf(2),String.valueOf(userId)).count(PoiDB.class);//获取完成数量
            completedOrderNumText.setText(formatCount(count));
        } else {
            // When logged out, every card shows "0" and no database query runs.
            concernedNumText.setText(formatCount(0));//关注
            pendingNumText.setText(formatCount(0));//待联系
            followUpNumText.setText(formatCount(0));//跟进
            completedOrderNumText.setText(formatCount(0));//完成
        }
    }

    //格式化显示数字
    public final String formatCount(int num) {
        // Below 10000 the plain number is shown. From 10000 up to and including 1000000 the value
        // is divided by 10000 and given in 万 units: 23456 becomes 2.3456, passed to
        // NumberFormat.double2Str, then 万 is appended. Anything larger is capped to the fixed text
        // 99.99万+.
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num <= 1000000) {
            double count = num * 1.0 / 10000;
            return NumberFormat.double2Str(count) + "万";
        } else {
            return "99.99万+";
        }
    }

    public final void handleHeadTap() {
        // A logged-out user is sent to login and the tap is not counted. After a successful login
        // the screen is repainted.
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(mContext, new LoginV3Activity.LoginCallback() {
                @Override
                public void onLoginCancel() {
                }

                @Override
                public void onLoginSuccess() {
                    refreshUi();
                }
            });
            return;
        }

        // VIP用户快速连续点击
        if (UserManager.isVip()) {
            // Only VIP taps are counted. A tap within 1000 ms of the previous one increments
            // clickCount, and a slower one resets it to 0. After an idle pause the first tap gives
            // 0 and five more quick taps give 5, so six taps in total open FfhActivity. Non-VIP
            // taps leave both fields untouched.
            long now = System.currentTimeMillis();
            if (now - lastClickTime < 1000) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            lastClickTime = now;

            // Reaching the threshold launches FfhActivity with an explicit null extra_phone and
            // resets the counter, so the next burst starts over.
            if (clickCount >= 5) {
                Context context = getContext();
                if (UserManager.isVip()) {
                    Intent intent = new Intent(context, FfhActivity.class);
                    intent.putExtra("extra_phone", (String) null);
                    context.startActivity(intent);
                }
                clickCount = 0;
            }
        }
    }

}
