/*
 * A fragment that collects nearby points of interest around the device's current map location and
 * shows them as a selectable list or as map markers, then turns the loaded rows into export,
 * follow, dialing, messaging-add or contact-add tasks. initWidget binds the views, sets the
 * boolean view tags that later clicks cast back, configures the AMap view and finally calls
 * initData, which builds the adapter and the radius choices and requests location permission.
 * searchPois reads the current fix and hands the keyword and location to a PoiCollectTask on
 * ThreadUtil.executor. Helper listeners and runnables receive the fragment itself, and its state
 * lives in public fields reachable from them.
 */
package com.privevia.xunjituoke.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.kit.util.StringUtil;
import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;
import util.AppUtils;
import app.dialog.MenuDialog;
import app.dialog.OpenMembershipDialog;
import app.ui.listener2.DttkLocationListener;
import app.ui.listener2.DttkPermissionCallback;
import app.ui.listener2.DttkPostRunnableCallback;
import app.ui.listener2.AiStepCallback;
import app.ui.listener2.ContactAddTaskCallback;
import app.ui.listener2.DialTaskCallback;
import app.ui.listener2.FollowPoiRunnable;
import app.ui.listener2.PoiCheckedChangeListener;
import app.ui.listener2.PoiCollectTask;
import app.ui.listener2.PoiExportRunnable;
import app.ui.listener2.PoiSaveClickListener;
import app.ui.listener2.WechatTaskCallback;
import app.task.db.TaskDbManager;
import app.mvp.search.SearchPresenter;
import app.mvp.search.SearchPresenterImpl;
import app.mvp.search.SearchView;
import com.yanzhenjie.permission.AndPermission;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.base.app.PresenterFragment;
import com.privevia.base.presenter.BaseContract;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.activity.SelectTypeActivity;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.pojo.Radius;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.search.Poi;
import com.privevia.xunjituoke.widget.nicespinner.NiceSpinner;
import com.privevia.xunjituoke.widget.nicespinner.OnSpinnerItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Acts as its own click, search-view and marker-click listener, so one instance receives button
 * clicks, presenter callbacks and map marker taps.
 */
public class DttkNewFragment extends PresenterFragment implements View.OnClickListener, SearchView, AMap.OnMarkerClickListener {

    public LinearLayout selectAllLayout;
    public ImageView menuIcon;

    /**
     * Points waiting to be drawn. refreshMapMarkers turns each one into a marker and then empties
     * the list, so a point is drawn once for each time it is added here.
     */
    public List<PoiDB> pendingPois = new ArrayList<>();

    /**
     * Each marker carries the PoiDB stored by refreshMapMarkers, so a tap opens that point's
     * details directly. Returning true consumes the tap, so the map's own marker-click handling is
     * not applied.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object obj = marker.getObject();
        if (obj instanceof PoiDB) {
            PoiDB poi = (PoiDB) obj;
            MerchantDetailsActivity.start(activity, poi);
        }
        return true;
    }

    /**
     * A non-static inner class, so rows read the fragment's activity and update its selectedCount
     * directly.
     */
    public class ListAdapter extends ListBaseAdapter<PoiDB> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.cell_sky_poi_item;
        }

        /**
         * Runs on every bind. The follow state is rebuilt from the local database each time rather
         * than trusted from the PoiDB object, so a recycled row never keeps a stale label.
         */
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final PoiDB poi = mDataList.get(position);
            final ImageView checkBox = holder.getView(R.id.im_checkbox);//复选框
            TextView name = holder.getView(R.id.tv_name);
            TextView phone = holder.getView(R.id.tv_phone);
            TextView tv_distance = holder.getView(R.id.tv_distance);
            TextView address = holder.getView(R.id.tv_address);
            TextView follow = holder.getView(R.id.tv_follow);

            // 设置名称
            name.setText(poi.getName());
            // 电话
            phone.setText(poi.getPhone());
            // An empty or null distance hides the view. The else branch must set VISIBLE again
            // because a recycled holder may have been hidden by an earlier row.
            if (TextUtils.isEmpty(poi.getDistance())) {
                tv_distance.setVisibility(View.GONE);
            }else {
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(poi.getDistance());
            }
            //地址
            address.setText(poi.getAddress());
            // Cleared first, so a logged-out user, or a point with no saved row, always shows the
            // follow action.
            poi.setFollow(false);
            if (UserManager.isLogin()) {
                // Matches on both poiId and the current user's id, so a point saved by another
                // account on the same device does not count as followed. A match also copies its
                // stored status onto the displayed object.
                PoiDB savedItem = LitePal.where("poiId = ? and userId = ?", poi.getPoiId(), String.valueOf(UserManager.getUser().id))
                        .findFirst(PoiDB.class);
                if (null != savedItem) {
                    poi.setFollow(true);
                    poi.setStatus(savedItem.getStatus());
                }
            }

            // 关注
            if (poi.isFollow()) {
                follow.setText("已关注");
                follow.setTextColor(ContextCompat.getColor(activity, R.color.text_hint));
                // Clearing the listener is needed because a recycled holder may still carry the
                // save listener from an unfollowed row.
                follow.setOnClickListener(null);
            } else {
                follow.setText("关注");
                follow.setTextColor(ContextCompat.getColor(activity, R.color.text_active));
                // The listener is handed this adapter and the bound point.
                follow.setOnClickListener(new PoiSaveClickListener(this, poi));
            }

            // 选择框
            if (poi.isSelect()) {//批量选择
                checkBox.setImageResource(R.mipmap.icon_checkbox_selected);
            } else {
                checkBox.setImageResource(R.mipmap.icon_checkbox);
            }
            // Captures the final poi and checkBox of this bind, so the click toggles the object
            // that was displayed even if the holder is reused later.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this row's icon is redrawn. selectedCount follows the tick, the
                    // select-all header changes only in onSelectAllClick.
                    poi.setSelect(!poi.isSelect());
                    selectedCount += poi.isSelect() ? 1 : -1;
                    if (poi.isSelect()) {//批量选择
                        checkBox.setImageResource(R.mipmap.icon_checkbox_selected);
                    } else {
                        checkBox.setImageResource(R.mipmap.icon_checkbox);
                    }
                }
            });

            // 条目点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserManager.isLogin()) {
                        AppUtils.navigateToLogin(ListAdapter.this.mContext, null);
                        return;
                    }
                    if(!UserManager.isMember()){
                        new OpenMembershipDialog(ListAdapter.this.mContext).show();
                        return ;
                    }
                    MerchantDetailsActivity.start(activity, poi);
                }
            });

        }

        /**
         * Builds a new ArrayList in adapter order containing only ticked rows. The menu callbacks
         * cast the result to ArrayList, which holds because of the list type built here.
         */
        public List<PoiDB> getSelectedItems() {
            List<PoiDB> selectData = new ArrayList<>();
            for (PoiDB data : mDataList) {
                if (data.isSelect()) {
                    selectData.add(data);
                }
            }
            return selectData;
        }
    }

    /**
     * The presenter receives this fragment as its SearchView, so loadTypes results come back
     * through showTypes.
     */
    @Override
    public BaseContract.Presenter initPresenter() {
        return new SearchPresenterImpl(this);
    }

    public Activity activity;
    public MapView mapView;

    public TextView cityText;
    public NiceSpinner distanceSpinner;

    public TextView collectionButton;

    public EditText searchEdit;

    public ImageView changeIcon;

    public TextView totalNumText;

    public RecyclerView recyclerView;

    public ImageView selectAllIcon;

    //选中的数据
    public int selectedCount;
    /**
     * Shown by the menu actions before background work is started.
     */
    public LoadingDialog loadingDialog;

    public TextView selectAllText;

    public LinearLayout listLayout;

    public ListAdapter listAdapter;

    /**
     * A constant equal to 0.
     */
    public final static int DEFAULT_FLAG = 0;

    public AMap aMap;
    /**
     * Set from the type picker result in onActivityResult.
     */
    public String selectedTypeCode;

    public TextView typeText;

    public CheckBox phoneCheck;

    public boolean mobileOnly;

    public List<Radius> radiusList;

    /**
     * Distances in metres, index-aligned with the spinner labels built in initData. For example,
     * spinner position 2 gives 8000.
     */
    public Integer[] radiusValues;

    /**
     * Current search radius in metres. It starts at radiusValues[0], which is 3000, and is passed
     * to searchPois.
     */
    public int radius;

    /**
     * Types are loaded once. The first call asks the presenter, and showTypes then opens the
     * picker. Later calls reuse the cached list and open the picker at once with request code 22,
     * which onActivityResult matches.
     */
    private void selectType() {
        if (null != selectedTypes) {
            hideDialogLoading();
            SelectTypeActivity.start(getActivity(), null, selectedTypes, 22);
            return;
        }
        ((SearchPresenter) mPresenter).loadTypes();
    }

    public List<SelectItem> selectedTypes;

    /**
     * Caches the loaded types before opening the picker, so selectType skips the presenter on the
     * next call.
     */
    @Override
    public void showTypes(List<SelectItem> types) {
        hideDialogLoading();
        selectedTypes = types;
        SelectTypeActivity.start(getActivity(), null, this.selectedTypes, 22);
    }

    @Override
    public void showPois(List<Poi> pois, int next, int count) {

    }

    /**
     * The login check comes before reading the text, and the keyword field is stored even when
     * empty. The type argument is always an empty string here; the picked selectedTypeCode is not
     * passed.
     */
    public final void searchByKeyword() {
        if (!UserManager.isLogin()) {
            AppUtils.navigateToLogin(mContext, null);
            return;
        }
        String keyword = searchEdit.getText().toString();
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            CommonUtil.showToast("关键字不能为空");
            return;
        }
        searchPois(keyword, "", radius);
    }

    /**
     * The collectionButton tag holds whether collection is running. Stopping clears the collecting
     * flag, restores the start label and colour, shows the current row count and draws the points
     * gathered so far.
     */
    private void onCollectionClick() {
        boolean isCollecting = (boolean) collectionButton.getTag();
        if (isCollecting) {
            collectionButton.setTag(false);
            collecting = false;
            collectionButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.blue));
            collectionButton.setText("开始采集");
            AppUtils.highlightCount(totalNumText, listAdapter.mDataList.size());
            refreshMapMarkers();
        } else {
            searchByKeyword();
        }
        // searchPois sets the tag to true once the collection starts, so a search that stops
        // early (no login, keyword or location) leaves the next click starting again.
    }

    /**
     * aMap.clear removes every existing overlay first, so after a refresh the map shows only the
     * points that were pending since the previous refresh.
     */
    public final void refreshMapMarkers() {
        aMap.clear();
        for (PoiDB poi : pendingPois) {
            View markerView = View.inflate(activity, R.layout.view_map_marker, null);
            TextView text = markerView.findViewById(R.id.tv_name);
            text.setText(poi.getName());
            MarkerOptions markerOptions = new MarkerOptions().position(poi.getLatLng())
                    .draggable(false)
                    .icon(BitmapDescriptorFactory
                            .fromView(markerView));
            // Anchors the marker at its horizontal centre and 83% of its height from the top, so
            // that spot sits on the point's coordinates.
            markerOptions.anchor(0.5F, 0.83F);
            markerOptions.alpha(0.8F);
            Marker marker = aMap.addMarker(markerOptions);
            // Attaching the PoiDB is what lets onMarkerClick find the point again.
            marker.setObject(poi);
        }
        pendingPois.clear();
    }

    public String keyword;

    /**
     * Always switches to the list view and sets the changeIcon tag to false (list mode) before the
     * location check, so the view changes even when the search stops for lack of a fix.
     */
    public final void searchPois(String keyword, String type, int radius) {
        LogUtil.log("同城客源" + " keyword：" + keyword + ", ctgr:" + type + ", 距离：" + radius + "公里");
        changeIcon.setTag(false);
        listLayout.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);
        changeIcon.setImageResource(R.drawable.customer_map);


        // Without a fix the method returns before the collectionButton tag is set, so the button
        // keeps its start state.
        if(aMap.getMyLocation() == null){
            CommonUtil.showToast("正在定位，请稍后");
            return ;
        }

        // Longitude comes first. For example, longitude 116.4 and latitude 39.9 give "116.4,39.9".
        String location = aMap.getMyLocation().getLongitude() + "," + aMap.getMyLocation().getLatitude();
        collectionButton.setText("停止采集");
        collectionButton.setTag(true);
        collectionButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
        // The collection work runs on the shared executor, not on the UI thread.
        ThreadUtil.executor.execute(new PoiCollectTask(this, keyword, location));
    }

    /**
     * Volatile, so a write made on the UI thread, such as the clear in onCollectionClick, is seen
     * by other threads without locking.
     */
    public volatile boolean collecting = false;

    /**
     * The changeIcon tag is true while the map is showing. Each click flips it, shows the matching
     * container and sets the icon for switching back.
     */
    private void onChangeClick() {
        boolean isList = (boolean) changeIcon.getTag();
        changeIcon.setTag(!isList);
        if ((boolean) changeIcon.getTag()) {
            listLayout.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            changeIcon.setImageResource(R.drawable.customer_list);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            changeIcon.setImageResource(R.drawable.customer_map);
        }
    }

    /**
     * The selectAllIcon tag decides the direction: when true, every row is cleared; otherwise,
     * every row is ticked. The count and header are then recomputed from the rows instead of from
     * the tag.
     */
    private void onSelectAllClick() {
        boolean isSelectedAll = (boolean) selectAllIcon.getTag();
        List<PoiDB> resources = listAdapter.mDataList;
        if (isSelectedAll) {
            for (PoiDB data : resources) {
                data.setSelect(false);
            }
        } else {
            for (PoiDB data : resources) {
                data.setSelect(true);
            }
        }
        // With an empty list, allSelected stays true but selectedCount is 0, so the header is left
        // unticked. For example, with 3 rows and none ticked, a click ticks all 3, sets the tag to
        // true and shows 3 in the label.
        boolean allSelected = true;
        selectedCount = 0;
        for (PoiDB data : listAdapter.mDataList) {
            if (!data.isSelect()) {
                allSelected = false;
            } else {
                selectedCount += 1;
            }
        }
        if (allSelected && selectedCount > 0) {
            selectAllIcon.setTag(true);
            selectAllIcon.setImageResource(R.mipmap.icon_checkbox_selected);
        } else {
            selectAllIcon.setTag(false);
            selectAllIcon.setImageResource(R.mipmap.icon_checkbox);
        }

        selectAllText.setText(String.format("全选(%s)", selectedCount));
        // A full refresh is needed here because every row's tick changed, unlike the single-row
        // click, which redraws only its own icon.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Each menu action builds its task from rows of listAdapter and from the current search text,
     * which also becomes the task name (an empty name when the box is empty).
     */
    private void onMenuClick() {
        MenuDialog dialog = new MenuDialog(activity);
        dialog.listener = new MenuDialog.Callback() {
            /**
             * 导出
             */
            @Override
            public void onExportExcel() {
                // Checks login and then membership before looking at the selection.
                if (!UserManager.isLogin()) {
                    AppUtils.navigateToLogin(mContext, null);
                    return;
                }
                if(!UserManager.isMember()){
                    new OpenMembershipDialog(mContext).show();
                    return ;
                }
                if (listAdapter.getItemCount() == 0) {
                    CommonUtil.showToast("请选择需要导出的客户");
                }
                // This gate reads selectedCount, which select-all and each row's tick keep.
                if (selectedCount <= 0) {
                    CommonUtil.showToast("请选择需要导出的客户");
                    return;
                }
                if (UserManager.isLogin()) {
                    loadingDialog.show();
                    // The export is posted through ThreadUtil with the fragment and a false flag
                    // after the loading dialog is shown.
                    ThreadUtil.post(new PoiExportRunnable(DttkNewFragment.this, false));
                } else {
                    AppUtils.navigateToLogin(activity, null);
                }
            }

            /**
             * 关注
             *
             */
            @Override
            public void onFollow() {
                // Checks login and then membership. Only then are the loading indicator shown and
                // FollowPoiRunnable started on the executor with this fragment.
                if (!UserManager.isLogin()) {
                    AppUtils.navigateToLogin(getContext(), null);
                } else if(!UserManager.isMember()){
                    new OpenMembershipDialog(mContext).show();
                } else {
                    if (UserManager.isLogin()) {
                        showLoading();
                        ThreadUtil.executor.execute(new FollowPoiRunnable(DttkNewFragment.this));
                    } else {
                        AppUtils.navigateToLogin(getContext(), null);
                    }
                }
            }

            /**
             * 拨打
             *
             */
            @Override
            public void onAutoDial() {
                if (!UserManager.isLogin()) {
                    AppUtils.navigateToLogin(getContext(), null);
                } else {
                    // Only ticked rows are dialed. The raw cast works because getSelectedItems
                    // returns an ArrayList.
                    ArrayList<PoiDB> dials = (ArrayList) listAdapter.getSelectedItems();
                    if (dials.size() == 0) {
                        CommonUtil.showMessage("请选择数据");
                        return;
                    }
                    String keyword = searchEdit.getText().toString();
                    //生成任务
                    StringBuilder taskName = new StringBuilder();
                    if ((!TextUtils.isEmpty(keyword))) {
                        taskName.append(keyword);
                    }
                    // The returned task id links every record built below to this "auto_dial"
                    // task.
                    long taskId = TaskDbManager.getInstance()
                            .createTask(taskName.toString(), "auto_dial");
                    //构建批采任务
                    ArrayList<DialRecordEntity> records = new ArrayList<>();
                    for (PoiDB dial : dials) {
                        String name = dial.getName();
                        String phoneString = dial.getPhone2();
                        if (TextUtils.isEmpty(phoneString)) {
                            continue;
                        }
                        // getPhone2 holds numbers separated by ";". For example, "A;B" yields two
                        // records. String.split drops trailing empty entries, so "A;B;" also
                        // yields two.
                        String[] numberArray = phoneString.split(";");
                        int length = numberArray.length;
                        String number;
                        DialRecordEntity dialRecord;
                        // one record per number; the helper returns the next index
                        for (int i = 0; i < length; i = StringUtil.addDialRecord(taskId, dialRecord, number, name,
                                records, dialRecord, i, 1)) {
                            number = numberArray[i];
                            dialRecord = new DialRecordEntity();
                        }
                    }
                    loadingDialog.show();
                    // Records are handed over together with a DialTaskCallback that carries the
                    // fragment and the task id.
                    TaskDbManager.getInstance()
                            .addDialRecords(records, new DialTaskCallback(DttkNewFragment.this, taskId));
                }
            }

            /**
             * 拨打
             *
             */
            @Override
            public void onDialBack() {
                if (!UserManager.isLogin()) {
                    AppUtils.navigateToLogin(getContext(), null);
                } else {
                    ArrayList<PoiDB> dials = (ArrayList<PoiDB>) listAdapter.getSelectedItems();
                    if (dials.size() == 0) {
                        CommonUtil.showMessage("请选择数据");
                        return;
                    }
                    String keyword = searchEdit.getText().toString();
                    //生成任务
                    StringBuilder taskName = new StringBuilder();
                    if ((!TextUtils.isEmpty(keyword))) {
                        taskName.append(keyword);
                    }
                    long taskId = TaskDbManager.getInstance()
                            .createTask(taskName.toString(), "dial_back");
                    //构建批采任务
                    ArrayList<DialRecordEntity> records = new ArrayList<>();
                    for (PoiDB dial : dials) {
                        String name = dial.getName();
                        String phoneString = dial.getPhone2();
                        if (TextUtils.isEmpty(phoneString)) {
                            continue;
                        }
                        String[] numberArray = phoneString.split(";");
                        int length = numberArray.length;
                        String number;
                        DialRecordEntity dialRecord;
                        // one record per number; the helper returns the next index
                        for (int i = 0; i < length; i = StringUtil.addDialRecord(taskId, dialRecord, number, name,
                                records, dialRecord, i, 1)) {
                            number = numberArray[i];
                            dialRecord = new DialRecordEntity();
                        }
                    }
                    loadingDialog.show();
                    TaskDbManager.getInstance()
                            .addDialRecords(records, new AiStepCallback(DttkNewFragment.this, taskId));
                }
            }

            /**
             * 加微任务
             */
            @Override
            public void onAddWechat() {
                if (!UserManager.isLogin()) {
                    AppUtils.navigateToLogin(mContext, null);
                    return;
                }
                List<PoiDB> dials = listAdapter.mDataList;
                if (dials.size() == 0) {
                    CommonUtil.showMessage("请选择数据");
                    return;
                }
                String keyword = searchEdit.getText().toString();
                StringBuilder taskName = new StringBuilder();
                if ((!TextUtils.isEmpty(keyword))) {
                    taskName.append(keyword);
                }
                long taskId = TaskDbManager.getInstance()
                        .createTask(taskName.toString(), "add_wechat");
                //构建批采任务
                ArrayList<WechatAddEntity> records = new ArrayList<>();
                for (PoiDB dial : dials) {
                    String name = dial.getName();
                    String phoneString = dial.getPhone2();
                    if (TextUtils.isEmpty(phoneString)) {
                        continue;
                    }
                    String[] numberArray = phoneString.split(";");
                    for (String number : numberArray) {
                        // Numbers that start with "0" get no record. For example, "0A;B" yields a
                        // single record for "B".
                        if(number.startsWith("0")){
                            continue ;
                        }
                        WechatAddEntity entity = new WechatAddEntity();
                        entity.setTask_id(taskId);
                        entity.setPhone(number);
                        entity.setName(name);
                        // Each record starts with status 0 and the task id created above.
                        entity.setStatus(0);
                        records.add(entity);
                    }
                }
                loadingDialog.show();
                TaskDbManager.getInstance()
                        .addWechatAdds(records, new WechatTaskCallback(DttkNewFragment.this, taskId));
            }

            /**
             * 加通讯录任务
             */
            @Override
            public void onAddContact() {
                if (!UserManager.isLogin()) {
                    AppUtils.navigateToLogin(getContext(), null);
                } else {
                    List<PoiDB> dials = listAdapter.mDataList;
                    if (dials.size() == 0) {
                        CommonUtil.showMessage("请选择数据");
                        return;
                    }
                    String keyword = searchEdit.getText().toString();
                    //生成任务
                    StringBuilder taskName = new StringBuilder();
                    if ((!TextUtils.isEmpty(keyword))) {
                        taskName.append(keyword);
                    }
                    long taskId = TaskDbManager.getInstance()
                            .createTask(taskName.toString(), "add_contact");
                    //构建批采任务
                    ArrayList<ContactEntity> contactEntities = new ArrayList<>();

                    for (PoiDB dial : dials) {
                        String name = dial.getName();
                        String phoneString = dial.getPhone2();
                        ArrayList<String> phones = new ArrayList<>();
                        if (!TextUtils.isEmpty(phoneString)) {
                            String[] numberArray = phoneString.split(";");
                            for (String number : numberArray) {
                                phones.add(number);
                            }
                        }
                        if (phones.size() <= 0) {
                            continue;
                        }
                        StringBuilder builder = new StringBuilder();
                        for (String phone : phones) {
                            builder.append(phone).append(";");
                        }
                        ContactEntity contact = new ContactEntity();
                        contact.setContact_name(name);
                        contact.setContact_phone(builder.toString());
                        contact.setIs_contacted(false);
                        contact.setTask_id(taskId);
                        contactEntities.add(contact);
                    }
                    loadingDialog.show();
                    TaskDbManager.getInstance()
                            .addContacts(contactEntities, new ContactAddTaskCallback(DttkNewFragment.this, taskId));
                }
            }
        };
        dialog.show();
    }

    /**
     * Called at the end of initWidget, after recyclerView and distanceSpinner are bound. It also
     * starts the location permission request.
     */
    @Override
    public void initData() {
        listAdapter = new ListAdapter(activity);
        recyclerView.setAdapter(listAdapter);

        requestLocationPermission();
        List<String> dataset = new ArrayList<>();
        dataset.add("附近：3公里");
        dataset.add("附近：5公里");
        dataset.add("附近：8公里");
        dataset.add("附近：10公里");
        dataset.add("附近：15公里");
        dataset.add("附近：30公里");
        distanceSpinner.attachDataSource(dataset);


        //设置监听
        distanceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The spinner position indexes radiusValues. For example, choosing the fourth
                // label (position 3) sets radius to 10000 and runs a new keyword search.
                DttkNewFragment.this.radius = radiusValues[position];
                searchByKeyword();
            }
        });

        radiusList = new ArrayList<>();

        radiusValues = new Integer[]{3000, 5000, 8000, 10000, 15000, 30000};
        radius = radiusValues[0];
        // radiusList mirrors the spinner labels with their metre values, and only the first entry
        // is marked selected to match the initial radius.
        for (int i = 0; i < dataset.size(); i++) {
            Radius radius = new Radius();
            radius.setName(dataset.get(i));
            radius.setValue(radiusValues[i]);
            radius.setSelect(i == 0);
            radiusList.add(radius);
        }

    }

    /**
     * Uses AndPermission's runtime request for fine location. The granted and denied results go to
     * helper callbacks that receive this fragment. The city text calls it again, so a denied user
     * can retry.
     */
    public final void requestLocationPermission() {
        DttkPostRunnableCallback grantedCallback = new DttkPostRunnableCallback(DttkNewFragment.this);
        AndPermission.with(this).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(grantedCallback)
                .onDenied(new DttkPermissionCallback(DttkNewFragment.this))
                .start();
    }

    /**
     * Kept in a field after being registered on the map in initWidget.
     */
    public AMap.OnMyLocationChangeListener myLocationListener;

    /**
     * The order matters. The boolean tags are set before any click listener can cast them, the map
     * is configured before mapView.onCreate receives the saved state, and initData runs last
     * because it needs the bound views.
     */
    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        activity = getActivity();
        loadingDialog = new LoadingDialog(activity);
        mapView = root.findViewById(R.id.map_view);

        cityText = root.findViewById(R.id.city_tv);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission();
            }
        });
        distanceSpinner = root.findViewById(R.id.distance_spinner);
        collectionButton = root.findViewById(R.id.collection_tv);
        // False means no collection is running.
        collectionButton.setTag(false);
        searchEdit = root.findViewById(R.id.search_et);
        changeIcon = root.findViewById(R.id.change_iv);
        totalNumText = root.findViewById(R.id.total_num_tv);
        recyclerView = root.findViewById(R.id.list_rv);
        selectAllLayout = root.findViewById(R.id.layout_select_all);
        selectAllIcon = root.findViewById(R.id.im_select_all);
        menuIcon = root.findViewById(R.id.iv_menu);
        selectAllText = root.findViewById(R.id.tv_select_all);
        // False means not every row is ticked.
        selectAllIcon.setTag(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // True means the map, not the list, is the current mode.
        changeIcon.setTag(true);
        listLayout = root.findViewById(R.id.list_ll);
        root.findViewById(R.id.type_ll).setOnClickListener(this);
        typeText = root.findViewById(R.id.type_tv);
        phoneCheck = root.findViewById(R.id.phone_check);

        collectionButton.setOnClickListener(this);
        changeIcon.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);

        menuIcon.setOnClickListener(this);


        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        //隐藏变焦变焦按钮
        uiSettings.setZoomControlsEnabled(false);
        //显示指南针
        uiSettings.setCompassEnabled(true);
        //显示比例尺
        uiSettings.setScaleControlsEnabled(true);
        // 设置显示定位按钮 并且可以点击
        uiSettings.setMyLocationButtonEnabled(true);


        aMap.setMyLocationEnabled(true);
        aMap.addOnMarkerClickListener(this);

        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location));// 设置小蓝点的图标
        myLocationStyle.anchor(0.5F, 0.5F);
        // The dot follows continuous location updates and rotates with the device, without moving
        // the camera to re-centre on it.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);

        myLocationListener = new DttkLocationListener(this);
        aMap.setOnMyLocationChangeListener(myLocationListener);

        // Hides the map's own text labels, leaving the custom marker views.
        aMap.showMapText(false);
        mapView.onCreate(savedInstanceState);

        // Only the keyboard's search action starts a search and consumes the event. Other actions
        // return false so default handling continues.
        searchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByKeyword();
                return true;
            }
            return false;
        });
        phoneCheck.setOnCheckedChangeListener(new PoiCheckedChangeListener(this));
        initData();
    }

    /**
     * Only RESULT_OK results are read. Request code 22 matches both SelectTypeActivity.start
     * calls, and a null SelectItem leaves the current type unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            SelectItem result = data.getParcelableExtra("key_result");
            switch (requestCode) {
                case 22:
                    if (result != null) {
                        selectedTypeCode = result.getCode();
                        typeText.setText(result.getName());
                    }
                    break;
            }
        }
    }


    /**
     * Dispatches on view id for the views registered in initWidget. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_iv:
                onChangeClick();
                break;
            case R.id.collection_tv:
                onCollectionClick();
                break;
            case R.id.iv_menu:
                onMenuClick();
                break;
            case R.id.layout_select_all:
                onSelectAllClick();
                break;
            case R.id.type_ll:
                selectType();
                break;
            default:
                break;
        }
    }

    /**
     * MapView must receive the host's lifecycle calls, so each lifecycle method forwards to it
     * after calling super.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * The content layout that initWidget's findViewById calls search.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.fragmeng_dttk_new;
    }
}
