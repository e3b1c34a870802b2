/*
 * Shows one merchant, passed in as a PoiDB parcel, and records phone calls made from this screen.
 * initArgs reads the parcel, initWidget fills the views and wires the action listeners, and three
 * refresh methods reload the follow state, call logs and tags for the logged-in user from LitePal.
 * refreshFollowState must run before refreshTags, because it copies the stored row id into poi and
 * the tag query filters on that id. A PhoneStateListener built in initData times a call from
 * off-hook to idle and saves a CallLogDB. When the call-note manager does not show its note,
 * pendingCallNote is set, and onRestart then opens AddCallNotesActivity. onRestart also repeats
 * the refreshes, so changes made on other screens show up on return.
 */
package com.privevia.xunjituoke.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.user.UserManager;
import app.ui.listener.MerchantCloseClickListener;
import app.ui.listener.MerchantFollowClickListener;
import app.ui.listener.MerchantCallClickListener;
import app.ui.listener.MerchantDetailsNaviClickListener;
import app.ui.listener.MerchantDialPhoneClickListener;
import app.ui.listener.MerchantFavoriteClickListener;
import app.ui.listener.MerchantPhotoBannerListener;
import app.ui.listener.MerchantDetailsRouteClickListener;
import app.ui.listener.MerchantAddContactClickListener;
import app.tag.adapter.StringTagAdapter;
import app.call.ContactImporter;
import app.lib.business.manager.CallNoteManager;
import app.common.CommonUtil;
import app.lib.base.clipboard.ClipboardUtil;

import com.privevia.base.app.Activity;
import com.privevia.base.util.DateFormatUtils;
import com.privevia.base.util.DisplayUtil;
import com.privevia.base.util.TimeUtil;
import com.privevia.base.widget.flowView.FlowViewGroup;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.adapter.PhotosBannerAdapter;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;
import com.privevia.xunjituoke.viewHolder.DetailCallLogViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 商户详情页面
 */
public class MerchantDetailsActivity extends Activity {
    public static final int defaultIndex = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; the merchant travels as
     * the parcelable extra "key_merchant", which initArgs reads back.
     */
    public static void start(Context context, PoiDB poi) {
        Intent intent = new Intent();
        intent.putExtra("key_merchant", poi);
        intent.setClass(context, MerchantDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public TextView nameView;
    public TextView cityView;
    public TextView distanceView;
    public TextView wechatView;
    public TextView phoneView;
    public TextView addressView;
    public TextView statusView;
    /**
     * Loaded from the intent, then updated in place by refreshFollowState with the follow flag,
     * status and database id of the user's stored row.
     */
    public PoiDB poi;

    public StringTagAdapter tagAdapter;
    /**
     * Latest call saved by the phone listener; onRestart passes it to the notes screen.
     */
    public CallLogDB callLog;

    // 是否正在通话中
    public boolean inCall = false;
    /**
     * Set only when showCallNote returns false after a saved call, and cleared the first time
     * onRestart handles it.
     */
    public boolean pendingCallNote; // 返回页面时需打开通话备注页

    public LinearLayout followLayout;
    public LinearLayout unfollowLayout;
    public LinearLayout statusLayout;
    public LinearLayout callLogLayout;
    public Banner<String, PhotosBannerAdapter> photoBanner;
    public RecyclerAdapter<CallLogDB> callLogAdapter;
    public RecyclerView callLogRecycler;
    public LinearLayout tagsLayout;
    public FlowViewGroup tagFlowView;

    @Override
    public boolean initArgs(Bundle bundle) {
        poi = bundle.getParcelable("key_merchant");
        return poi != null;
    }

    // 通话接通时间
    public long callStartTime;
    /**
     * Milliseconds between the off-hook event and the next idle event.
     */
    public long callDuration;
    public TelephonyManager telephonyManager;
    public PhoneStateListener phoneStateListener;

    @Override
    public void initData() {
        super.initData();
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Call states are matched in pairs: OFFHOOK starts timing and the following IDLE ends it
        // and writes the log.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                System.err.println(" state :" + state);
                switch (state) {
                    //挂断
                    case TelephonyManager.CALL_STATE_IDLE:
                        System.err.println(" 空闲");
                        // An IDLE that arrives while no call is in progress, such as the first
                        // state reported, is ignored because inCall is still false.
                        if (inCall) {
                            // Unregisters itself first, so one call produces at most one log even
                            // if more IDLE events follow.
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                            inCall = false;
                            // Off-hook at 10:00:00.000 and idle at 10:02:05.000 give 125000 ms;
                            // the saved duration is built from 125 seconds.
                            callDuration = System.currentTimeMillis() - callStartTime;
                            System.out.println("通话时长：" + callDuration);
                            if (UserManager.isLogin()) {
                                callLog = new CallLogDB();
                                callLog.setUserId(UserManager.getUser().id);
                                callLog.setDuration(TimeUtil.getString((int) (callDuration / 1000)));
                                // The date recorded is the call's start, worked back as now minus
                                // the duration and formatted to the second.
                                callLog.setDate(DateFormatUtils.long2Str(System.currentTimeMillis() - callDuration, "yyyy年MM月dd日 HH:mm:ss"));
                                callLog.setPoiId(poi.getPoiId());
                                callLog.setStatus(poi.getStatus());
                                callLog.setName(poi.getName());
                                callLog.save();
                                // pendingCallNote becomes true only when showCallNote returns
                                // false.
                                pendingCallNote = !CallNoteManager.getInstance().showCallNote(mContext, poi, callLog);
                            }
                        }
                        break;
                    //接听
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // The time is taken here, at off-hook, and kept for the duration sum at
                        // idle.
                        inCall = true;
                        callStartTime = System.currentTimeMillis();
                        System.out.println("通话状态!!!!!");
                        break;
                    //响铃
                    case TelephonyManager.CALL_STATE_RINGING:
                        System.out.println("发现来电!!!!!");
                        break;
                }
            }
        };
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new MerchantCloseClickListener(this));
        nameView = findViewById(R.id.tv_name);
        nameView.setText(poi.getName());
        cityView = findViewById(R.id.tv_city);
        cityView.setText(poi.getCity());
        distanceView = findViewById(R.id.tv_distance);
        // The distance row is hidden when the merchant has no distance text.
        if (TextUtils.isEmpty(poi.getDistance())) {
            distanceView.setVisibility(View.GONE);
        } else {
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(poi.getDistance());
        }

		/* 商户图片展示 */
        photoBanner = findViewById(R.id.banner);
        if (!TextUtils.isEmpty(poi.getPhotos())) {
            // Photos are a single string of URLs separated by ";", one banner page for each piece;
            // with no photos the banner is hidden.
            String[] photoStr = poi.getPhotos().split(";");
            final ArrayList<String> photoList = new ArrayList<>();
            for (String img : photoStr) {
                photoList.add(img);
            }
            // Pages get 2 dp rounded corners and turn every 5000 ms, and the banner follows this
            // activity's lifecycle through the observer.
            photoBanner.setAdapter(new PhotosBannerAdapter(photoList)).
                    setBannerRound(DisplayUtil.dp2px(2)).
                    setIndicator(new RectangleIndicator(mContext)).
                    setLoopTime(5000).
                    addBannerLifecycleObserver(this).
                    setOnBannerListener(new MerchantPhotoBannerListener(this, photoList)).
                    start();
        } else {
            photoBanner.setVisibility(View.GONE);
        }

        // 关注状态、取消关注状态
        followLayout = findViewById(R.id.layout_follow);
        followLayout.setOnClickListener(new MerchantFollowClickListener(this));
        unfollowLayout = findViewById(R.id.layout_unfollow);
        unfollowLayout.setOnClickListener(new MerchantFavoriteClickListener(this));

        // 联系方式
        findViewById(R.id.layout_phone).setOnClickListener(new MerchantCallClickListener(this));
        findViewById(R.id.layout_route).setOnClickListener(new MerchantDetailsNaviClickListener(this));
        wechatView = findViewById(R.id.tv_add_wechat);
        String wechat = null;
        // Every ";"-separated number is checked, and the last one that passes isValidPhone wins:
        // for "A;B" with both valid, B is kept.
        if (!TextUtils.isEmpty(poi.getPhone())) {
            String phoneTxt = poi.getPhone();
            String[] phoneLs = phoneTxt.split(";");
            for (String phone : phoneLs) {
                if (ContactImporter.isValidPhone(phone)) {
                    wechat = phone;
                }
            }
        }
        // The add-WeChat button shows only when a valid number was found.
        if (!TextUtils.isEmpty(wechat)) {
            wechatView.setVisibility(View.VISIBLE);
        } else {
            wechatView.setVisibility(View.GONE);
        }
        // A final copy is needed because the anonymous click listener can only capture effectively
        // final locals.
        final String finalWechat = wechat;
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the number to the clipboard first, then opens WeChat, so the user can
                // paste it there.
                CommonUtil.copyText(ClipboardUtil.CLIPBOARD_TAG, finalWechat);
                CommonUtil.showMessage("微信号已经复制");
                CommonUtil.openWechat(mContext);
            }
        });
        findViewById(R.id.tv_add_contact).setOnClickListener(new MerchantAddContactClickListener(this));
        phoneView = findViewById(R.id.tv_phone);
        phoneView.setText(poi.getPhone());
        phoneView.setOnClickListener(new MerchantDialPhoneClickListener(this));
        addressView = findViewById(R.id.tv_address);
        addressView.setText(poi.getAddress());
        addressView.setOnClickListener(new MerchantDetailsRouteClickListener(this));
        statusLayout = findViewById(R.id.layout_status);
        statusView = findViewById(R.id.tv_status);
        // Must run before refreshTags below, which relies on the row id this call copies into poi.
        refreshFollowState();

        // 跟进记录
        callLogLayout = findViewById(R.id.layout_call_log);
        callLogRecycler = findViewById(R.id.recycler_log);
        callLogAdapter = new RecyclerAdapter<CallLogDB>() {
            @Override
            public int getItemViewType(int position, CallLogDB callLogDB) {
                return R.layout.cell_detail_call_log_item;
            }

            @Override
            public ViewHolder<CallLogDB> onCreateViewHolder(View root, int viewType) {
                return new DetailCallLogViewHolder(root);
            }
        };
        callLogRecycler.setAdapter(callLogAdapter);
        refreshCallLogs();

        // 标签
        tagsLayout = findViewById(R.id.layout_tags);
        tagFlowView = findViewById(R.id.flow_view_group);
        tagAdapter = new StringTagAdapter(mContext, null);
        tagFlowView.setAdapter(tagAdapter);
        refreshTags();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops call-state updates and drops both references so the listener cannot act after the
        // screen is gone.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshFollowState();
        refreshCallLogs();
        // Tags are reloaded only while none are shown, so an already filled tag list is not
        // queried again on return.
        if (tagAdapter.getCount() == 0) {
            refreshTags();
        }
        // Cleared before anything else so the notes screen opens at most once for each saved call.
        if (pendingCallNote) {
            pendingCallNote = false;
            if (UserManager.isLogin()) {
                Intent intent = new Intent();
                intent.setClass(mContext, AddCallNotesActivity.class);
                intent.putExtra("key_log", callLog);
                intent.putExtra("key_merchant", poi);
                mContext.startActivity(intent);
            }
        }
    }

    public final void refreshFollowState() {
        String poiId = poi.getPoiId();
        // Reset first so the merchant counts as not followed when the user is logged out, the
        // lookup fails or no row matches.
        poi.setFollow(false);
        if (UserManager.isLogin()) {
            try {
                // One row per user and merchant is expected; findFirst takes the first match, and
                // its presence alone means followed.
                PoiDB poiDB = LitePal.where("poiId = ? and userId = ?", poiId, String.valueOf(UserManager.getUser().id)).findFirst(PoiDB.class);
                if (poiDB != null) {
                    poi.setFollow(true);
                    poi.setStatus(poiDB.getStatus());
                    poi.setId(poiDB.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        followLayout.setVisibility(View.GONE);
        unfollowLayout.setVisibility(View.GONE);
        if (poi.isFollow()) {
            unfollowLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            // Status 1 shows follow-up, 2 a completed order, 3 abandoned, and any other value, 0
            // included, shows pending.
            switch (poi.getStatus()) {
                case 1:
                    statusView.setText(R.string.status_follow_up);
                    break;
                case 2:
                    statusView.setText(R.string.status_completed_order);
                    break;
                case 3:
                    statusView.setText(R.string.status_abandoned);
                    break;
                default:
                    statusView.setText(R.string.status_pending);
                    break;
            }
        } else {
            followLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_merchant_details;
    }

    public final void refreshCallLogs() {
        // Hidden first and shown again only when at least one log loads, so a logged-out user or a
        // failed query leaves the section hidden.
        callLogLayout.setVisibility(View.GONE);
        if (UserManager.isLogin()) {
            try {
                List<CallLogDB> logs = LitePal.where("poiId = ? and userId = ?",
                        poi.getPoiId(), String.valueOf(UserManager.getUser().id)).find(CallLogDB.class);
                callLogAdapter.replace(logs);
                if (callLogAdapter.getItemCount() > 0) {
                    callLogLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void refreshTags() {
        tagsLayout.setVisibility(View.GONE);
        if (UserManager.isLogin()) {
            // Tags are matched on poi.getId(), the database row id that refreshFollowState copied
            // in, not on the poiId string that the call-log query uses.
            List<Poi_TagDB> tagList = LitePal.where("poiId = ? and userId = ?",
                    String.valueOf(poi.getId()), String.valueOf(UserManager.getUser().id)).find(Poi_TagDB.class);
            final ArrayList<String> tags = new ArrayList<>();
            for (Poi_TagDB tagDB : tagList) {
                tags.add(tagDB.getTagName());
            }
            // The list is replaced, not appended, so running this again does not repeat tags.
            tagAdapter.tags.clear();
            tagAdapter.tags.addAll(tags);
            tagAdapter.notifyDataSetChanged();
            if (tagAdapter.getCount() > 0) {
                tagsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
