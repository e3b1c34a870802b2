/*
 * Customer management screen with a side drawer, keyword search and five status tabs. Each tab is
 * a ViewPager page with its own RecyclerView, adapter and EmptyView, held in parallel lists
 * indexed by tab position. loadData reads the signed-in user's PoiDB rows from LitePal, optionally
 * filtered by keyword, reverses them and splits them by status into the tab adapters.
 * toggleSelectMode rebuilds the adapters so the view holders get the new mode, and
 * updateSelectCount recounts the ticked rows on the visible tab. A PhoneStateListener times a call
 * from off-hook to idle, saves a CallLogDB for currentPoi, and sets pendingAddNotes so that
 * onRestart opens the note editor.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.dialog.ActionPopup;
import app.ui.listener2.CustomerCallLogClickListener;
import app.ui.listener2.CustomerClearListener;
import app.ui.listener2.CustomerClickListener;
import app.ui.listener2.CustomerDrawerCloseListener;
import app.ui.listener2.CustomerRefreshListener;
import app.ui.listener2.CustomerSearchEditorListener;
import app.ui.listener2.CustomerSelectAllListener;
import app.ui.listener2.CustomerSelectClickListener;
import app.ui.listener2.OpenDrawerClickListener;
import app.ui.listener2.TagSelectClickListener;
import app.core.user.UserManager;

import com.privevia.base.adapter.ViewPageAdapter;
import com.privevia.base.app.Fragment;
import com.privevia.base.util.DateFormatUtils;
import com.privevia.base.util.TimeUtil;
import com.privevia.base.widget.EmptyView;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.AddCallNotesActivity;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.utils.CallLogManager;
import com.privevia.xunjituoke.viewHolder.CustomerPoiViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 客户管理界面 包括侧滑栏 搜索、客户5个状态列表等视图和界面
 * 根据搜索关键词从数据库查找相关Poi数据并显示到列表界面
 */
public class CustomerFragment extends Fragment implements CustomerPoiViewHolder.PoiListener, ActionPopup.ActionPopupCallback {

    public DrawerLayout drawerLayout;
    public EditText searchEditText;
    public ImageView clearButton;
    public TextView multipleButton;//操作按钮

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SwipeRefreshLayout refreshLayout;//下拉刷新视图
    /**
     * These lists run in parallel, so index i in recyclerViews, emptyViews, adapters and titles
     * all belongs to tab i; their order must follow the order in which initBefore adds the titles.
     */
    public List<RecyclerView> recyclerViews;
    public List<EmptyView> emptyViews;
    public List<RecyclerAdapter<PoiDB>> adapters;
    public List<String> titles;

    public LinearLayout selectNumLayout;//多选模式显示
    public ImageView selectAllIcon;//多选全选图标
    public TextView numText;
    public ActionPopup popup;

    /**
     * Holds the result of the last loadData query after reversal; every load replaces it.
     */
    public List<PoiDB> allPois;//全部Poi
    /**
     * Replaced, never mutated: showPopup sets it to the single long-pressed row and
     * updateSelectCount sets it to the ticked rows of the current tab, so it reflects whichever of
     * the two ran last.
     */
    public List<PoiDB> selectedPois;//多选模式已选择的
    public PoiDB currentPoi;//当前详情

    /**
     * Index into adapters, starting at 0; onPageSelected updates it and updateSelectCount reads
     * it.
     */
    public int currentPage;// 当前tab的位置
    public String keyword;
    public boolean selectMode;//是否多选模式

    public TelephonyManager telephonyManager;// 通话
    public PhoneStateListener phoneStateListener;
    /**
     * Set on OFFHOOK and checked on IDLE, so an IDLE state not preceded by OFFHOOK writes no call
     * log.
     */
    public boolean isCalling = false;
    public long callStartTime;// 通话开始时间
    public long callDuration;
    public CallLogDB callLog;
    /**
     * Set when a finished call is saved and CallLogManager.handleCallEnd returns false; onRestart
     * consumes it once.
     */
    public boolean pendingAddNotes;//待添加备注

    public static final int DEFAULT_TAB = 0;

    @Override
    public void initBefore() {
        super.initBefore();
        // The order of the titles is the tab order and must match loadData: tab 0 shows every row,
        // and tabs 1 to 4 show status 0, 1, 2 and 3 respectively.
        titles = new ArrayList<>();
        titles.add(getString(R.string.status_concerned));  // 关注
        titles.add(getString(R.string.status_pending));  // 待拨打
        titles.add(getString(R.string.status_follow_up));  // 已跟进
        titles.add(getString(R.string.status_completed_order));  // 已成单
        titles.add(getString(R.string.status_abandoned));  // 已放弃
        // The lists are only created here; initWidget clears and refills them, so this must run
        // before it.
        recyclerViews = new ArrayList<>();
        adapters = new ArrayList<>();
        emptyViews = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Creating the listener does not register it with the telephony service; this fragment
        // only ever unregisters it.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                System.err.println(" state :" + state);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE://挂断
                        System.err.println(" 空闲");
                        // A call counts as ended only on an IDLE that follows OFFHOOK. The
                        // listener unregisters itself first, so the log is written once.
                        if (isCalling) {
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                            isCalling = false;
                            // Example: off-hook at 10 000 ms and idle at 75 500 ms gives 65 500
                            // ms, which is stored below as 65 whole seconds (integer division).
                            // The start date is computed as 65 500 ms before now.
                            callDuration = System.currentTimeMillis() - callStartTime;
                            System.out.println("通话时长：" + callDuration);
                            if (UserManager.isLoggedIn()) {
                                callLog = new CallLogDB();
                                callLog.setUserId(UserManager.getCurrentUser().id);
                                callLog.setDuration(TimeUtil.getString((int) (callDuration / 1000)));// 通话时长
                                callLog.setDate(DateFormatUtils.long2Str(System.currentTimeMillis() - callDuration, "yyyy年MM月dd日 HH:mm:ss"));
                                // currentPoi must be set before the call ends; its id, status and
                                // name are copied at that moment.
                                callLog.setPoiId(currentPoi.getPoiId());
                                callLog.setStatus(currentPoi.getStatus());//标注
                                callLog.setName(currentPoi.getName());
                                callLog.save();
                                pendingAddNotes = !CallLogManager.getInstance().handleCallEnd(mContext, currentPoi, callLog);
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING://响铃
                        System.out.println("发现来电!!!!!");
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://通话
                        isCalling = true;
                        // A second OFFHOOK without an IDLE in between restarts the clock.
                        callStartTime = System.currentTimeMillis();// 通话开始的时间
                        System.out.println("通话状态!!!!!");
                        break;
                }
            }
        };
    }

    @Override
    public void initWidget(View view, Bundle savedInstanceState) {
        super.initWidget(view, savedInstanceState);
        setImmersionView(view.findViewById(R.id.layout_search));//沉浸式
        drawerLayout = view.findViewById(R.id.drawer_layout);
        view.findViewById(R.id.im_expand_menu).setOnClickListener(new OpenDrawerClickListener(this));//展开抽屉
        view.findViewById(R.id.layout_menu).setOnClickListener(new CustomerDrawerCloseListener(this));//关闭抽屉
        view.findViewById(R.id.im_select_tag).setOnClickListener(new TagSelectClickListener(this));// 按标签筛选
        view.findViewById(R.id.im_call_log).setOnClickListener(new CustomerCallLogClickListener(this));//拨打记录

        searchEditText = view.findViewById(R.id.edit_key);//关键词搜索
        clearButton = view.findViewById(R.id.im_clear);
        clearButton.setOnClickListener(new CustomerClearListener(this));//点击清除图标
        searchEditText.setOnEditorActionListener(new CustomerSearchEditorListener(this));//搜索
        // This watcher only toggles the clear icon; the search itself runs through the editor
        // action listener, not on each keystroke.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the field does not
                    // resize as text comes and goes.
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        multipleButton = view.findViewById(R.id.tv_multiple);//多选操作
        multipleButton.setOnClickListener(new CustomerClickListener(this));

        tabLayout = view.findViewById(R.id.tab_layout);//tab
        refreshLayout = view.findViewById(R.id.refresh_view);//下拉刷新视图
        refreshLayout.setOnRefreshListener(new CustomerRefreshListener(this));

        viewPager = view.findViewById(R.id.view_pager);
        //多选模式
        selectNumLayout = view.findViewById(R.id.layout_select_num);//多选模式显示
        selectAllIcon = view.findViewById(R.id.im_select_all);//多选全选图标
        view.findViewById(R.id.layout_select_all).setOnClickListener(new CustomerSelectAllListener(this));//全选模式
        numText = view.findViewById(R.id.tv_num);
        view.findViewById(R.id.tv_operate).setOnClickListener(new CustomerSelectClickListener(this));// 多选模式 取消或添加标签
        //tab
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ArrayList<View> pages = new ArrayList<>();
        // Clearing first stops a recreated view from doubling the per-tab lists.
        recyclerViews.clear();
        adapters.clear();
        emptyViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            View pageView = inflater.inflate(R.layout.view_customer, null);
            RecyclerView recycler = pageView.findViewById(R.id.recycler);
            EmptyView emptyView = pageView.findViewById(R.id.empty_view);
            // Each page pairs its own recycler with its own EmptyView.
            emptyView.setView(recycler);
            recyclerViews.add(recycler);
            emptyViews.add(emptyView);
            pages.add(pageView);
        }
        // The adapters must exist before the page listener and loadData index into them by tab.
        setupAdapters();
        viewPager.setAdapter(new ViewPageAdapter(pages, titles));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step, so updateSelectCount counts ticks on the visible tab
                // only.
                currentPage = position;
                adapters.get(position).notifyDataSetChanged();
                updateSelectCount();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Reopens the last selected tab when the view is rebuilt.
        viewPager.setCurrentItem(currentPage);
    }

    /** 初始化Adapter并加载数据 */
    public final void setupAdapters() {
        // Fresh adapters are built instead of notifying the old ones, because each
        // CustomerPoiViewHolder gets selectMode as a constructor argument when it is created.
        adapters.clear();
        for (RecyclerView recycler : recyclerViews) {
            RecyclerAdapter<PoiDB> adapter = new RecyclerAdapter<PoiDB>() {
                @Override
                public int getItemViewType(int position, PoiDB poi) {
                    // There is one row type, and its layout id serves as the view type.
                    return R.layout.cell_customer_poi_item;
                }

                @Override
                public ViewHolder<PoiDB> onCreateViewHolder(View view, int viewType) {
                    return new CustomerPoiViewHolder(view, CustomerFragment.this, selectMode);
                }
            };
            recycler.setAdapter(adapter);
            adapters.add(adapter);
            adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<PoiDB>() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, PoiDB item) {
                    super.onItemClick(holder, item);
                    if (selectMode) {
                        // The tick is stored on the PoiDB object itself. All tab lists hold the
                        // same objects from allPois, so the tick shows on every tab that contains
                        // that row.
                        item.setSelect(!item.isSelect());
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                        updateSelectCount();
                    } else {
                        MerchantDetailsActivity.start(CustomerFragment.this.mContext, item);// 查看商户信息
                    }
                }

                @Override
                public void onItemLongClick(RecyclerAdapter.ViewHolder holder, PoiDB item) {
                    super.onItemLongClick(holder, item);
                    // The popup opens only outside select mode and only for holders of the
                    // expected type.
                    if (!selectMode && holder instanceof CustomerPoiViewHolder) {
                        showPopup((CustomerPoiViewHolder) holder, item);// 显示气泡
                    }
                }
            });
        }
        // Reloading last fills the new adapters; toggleSelectMode relies on this.
        loadData();//加载数据
    }

    /** 加载数据 */
    public final void loadData() {
        // When signed out, every tab shows its error state and the spinner stops, while the
        // adapter contents stay as they were.
        if (UserManager.isLoggedIn()) {
            long currentUserId = UserManager.getCurrentUser().id;
            if (TextUtils.isEmpty(keyword)) {
                // An empty or null keyword loads all of the user's rows.
                allPois = LitePal.where("userId = ?", String.valueOf(currentUserId)).find(PoiDB.class);
            } else {
                // Example: the keyword "cafe" becomes "%cafe%", a substring match on name, type or
                // address. The bound userId still limits the results to the current user.
                String key = "%" + keyword + "%";
                allPois = LitePal.where("userId = ? and ( name like ? or type like ? or address like ? )", String.valueOf(currentUserId),
                        key, key, key).find(PoiDB.class);
            }
            Collections.reverse(allPois);//逆序 最新的数据在最前面
            // Tab 0 takes every row regardless of status. Each adapter gets its own list copy, so
            // replacing one never alters another or allPois.
            List<PoiDB> concerneds = new ArrayList<>(allPois);
            adapters.get(0).replace(concerneds);
            // ok() is called when the tab has rows and error() when it has none; each of the five
            // tabs repeats this check.
            if (adapters.get(0).getItemCount() > 0) {
                emptyViews.get(0).ok();
            } else {
                emptyViews.get(0).error();
            }
            List<PoiDB> pendings = new ArrayList<>();//待拨打
            for (PoiDB poi : allPois) {
                // A row whose status falls outside 0 to 3 appears only in tab 0.
                if (poi.getStatus() == 0) {
                    pendings.add(poi);
                }
            }
            adapters.get(1).replace(new ArrayList<>(pendings));
            if (adapters.get(1).getItemCount() > 0) {
                emptyViews.get(1).ok();
            } else {
                emptyViews.get(1).error();
            }
            List<PoiDB> followed = new ArrayList<>();//已跟进
            for (PoiDB poi : allPois) {
                if (poi.getStatus() == 1) {
                    followed.add(poi);
                }
            }
            adapters.get(2).replace(new ArrayList<>(followed));
            if (adapters.get(2).getItemCount() > 0) {
                emptyViews.get(2).ok();
            } else {
                emptyViews.get(2).error();
            }
            List<PoiDB> ordered = new ArrayList<>();//已成单
            for (PoiDB poi : allPois) {
                if (poi.getStatus() == 2) {
                    ordered.add(poi);
                }
            }
            adapters.get(3).replace(new ArrayList<>(ordered));
            if (adapters.get(3).getItemCount() > 0) {
                emptyViews.get(3).ok();
            } else {
                emptyViews.get(3).error();
            }
            List<PoiDB> abandoned = new ArrayList<>();//已放弃
            for (PoiDB poi : allPois) {
                if (poi.getStatus() == 3) {
                    abandoned.add(poi);
                }
            }
            adapters.get(4).replace(new ArrayList<>(abandoned));
            if (adapters.get(4).getItemCount() > 0) {
                emptyViews.get(4).ok();
            } else {
                emptyViews.get(4).error();
            }
            // Stops the pull-to-refresh spinner once the data is in, whether or not the load came
            // from a pull.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Recounts ticks after the current tab's items are replaced; it returns at once
            // outside select mode.
            updateSelectCount();
        } else {
            for (EmptyView emptyView : emptyViews) {
                emptyView.error();
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /** 显示气泡 */
    public void showPopup(CustomerPoiViewHolder holder, PoiDB poi) {
        // Replaces any multi-select result with just the long-pressed row.
        selectedPois = new ArrayList<>();
        selectedPois.add(poi);
        // Dismisses any popup still open, so only one is shown at a time.
        if (popup != null) {
            popup.dismissPopup();
            popup = null;
        }
        popup = new ActionPopup(mContext, false, poi.getStatus(), this);
        // The popup is anchored to the multiple-select button, not to the pressed row.
        popup.showAt(multipleButton);
    }

    /** 切换多选模式 */
    public final void toggleSelectMode() {
        // The flip comes first because setupAdapters reads selectMode when it creates view
        // holders.
        selectMode = !selectMode;
        if (selectMode) {
            multipleButton.setText(R.string.common_cancel);
            selectNumLayout.setVisibility(View.VISIBLE);
        } else {
            multipleButton.setText(R.string.customer_multiple);
            selectNumLayout.setVisibility(View.GONE);
        }
        setupAdapters();//会重新加载数据
    }

    /** 更新多选数量 */
    public final void updateSelectCount() {
        if (!selectMode) {
            return;//非多选模式 返回
        }
        // Only the visible tab is counted.
        List<PoiDB> pois = adapters.get(currentPage).getItems();
        selectedPois = new ArrayList<>();
        // Example: a tab of 3 rows with 2 ticked gives selectedPois size 2 and selectAll false. An
        // empty tab leaves selectAll true, but the size check keeps the icon unticked.
        boolean selectAll = true;
        for (PoiDB poi : pois) {
            if (poi.isSelect()) {
                selectedPois.add(poi);
            } else {
                selectAll = false;
            }
        }
        if (selectAll && selectedPois.size() > 0) {//全部列表均选择才会选择 否则不选
            selectAllIcon.setImageResource(R.mipmap.icon_checkbox_selected);
        } else {
            selectAllIcon.setImageResource(R.mipmap.icon_checkbox);
        }
        // Colours the text from the first space up to the last space; for a formatted string such
        // as "已选 3 项" that is " 3". The resource text must contain a space, or both indexes are -1
        // and the span range is rejected.
        String itemNum = String.format(getString(R.string.customer_select_num), selectedPois.size());
        SpannableString spanText = new SpannableString(itemNum);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                itemNum.indexOf(" "), itemNum.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numText.setText(spanText);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_customer;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads each time the fragment is shown again, so rows changed on other screens
            // appear.
            loadData();// 刷新显示数据
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close the drawer, then leave select mode, and only then pass
        // the key on. Returning true consumes the key.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);// 关闭抽屉
            return true;
        }
        if (selectMode) {
            toggleSelectMode();// 退出多选模式界面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (drawerLayout.isDrawerOpen(Gravity.END)) {// 抽屉打开
            drawerLayout.closeDrawer(Gravity.END);// 关闭抽屉
        }
        if (pendingAddNotes) {
            // The flag is cleared before the editor starts, so a later restart does not open it
            // again. callLog and currentPoi are those of the most recently finished call.
            pendingAddNotes = false;
            if (UserManager.isLoggedIn()) {
                Intent intent = new Intent();
                intent.setClass(mContext, AddCallNotesActivity.class);
                intent.putExtra("key_log", callLog);
                intent.putExtra("key_merchant", currentPoi);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (telephonyManager != null) {
            // Unregisters with LISTEN_NONE and drops both references; the null check makes a
            // repeated call do nothing.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);// 停止监听
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

}
