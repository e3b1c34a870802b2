/*
 * Shows an AMap map above a refreshable list of businesses found by a keyword search, either
 * within a radius of a chosen point (searchMode 1) or across a chosen city or county (searchMode
 * 2). Tapping the location label offers two pickers; each reports back through a static callback
 * field that stores the choice, sets searchMode and moves the camera. The search button posts a
 * paged request whose callback objects receive this fragment. Menu actions read the per-item
 * selection flags, create a task in TaskDbManager and insert dial, contact or WeChat rows, or run
 * saving or export on ThreadUtil.executor, showing loadingDialog first. Many fields are public
 * because helper classes that are given this fragment use them.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.CommonUtil;
import shared.app.base.global.AppContextHolder;
import app.common.thread.ThreadUtil;
import com.app.base.ui.dialog.ActionSheetDialog;
import lib.core.common.view.LoadingDialog;
import app.config.ConfigUtil;
import app.lib.net.http.HttpRequest;
import app.net.request.ApiCallbackAdapter;
import app.core.user.UserManager;
import util.AppUtils;
import app.dialog.DistanceSelectDialog;
import app.dialog.MenuDialog;
import app.dialog.OpenMembershipDialog;
import app.ui.listener2.EmptyLocationSource;
import app.ui.listener2.MapExportTask;
import app.ui.listener2.MapNearbyAiStepCallback;
import app.ui.listener2.MapNearbyContactCallback;
import app.ui.listener2.MapNearbyDialCallback;
import app.ui.listener2.MapPageCallback;
import app.ui.listener2.MapSurroundPageCallback;
import app.ui.listener2.MapRefreshListener;
import app.ui.listener2.MapWechatAddCallback;
import app.ui.listener2.SaveMapPoisRunnable;
import app.ui.listener2.SelectAllListener;
import app.ui.listener2.ToggleViewListener;
import app.task.db.TaskDbManager;
import app.remote.callback.MapInfoPageCallback;
import app.remote.callback.MapInfoPageListResultType;
import app.remote.callback.MapInfoPageLoadCallback;
import app.remote.callback.MapInfoPageResultType;
import app.remote.callback.TuokeApi;
import app.call.ContactImporter;
import app.support.kit.util.StringUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.MapCitySelectActivity;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.net.ProvinceGaodeDO;
import com.privevia.xunjituoke.pojo.MapInfoPageDO.MapInfoDO;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.ArrayList;
import java.util.List;

public class MapNearbyFragment extends Fragment implements View.OnClickListener{

    /**
     * The MapView drives the map lifecycle, and aMap is the map it returns; addMarkers and the
     * pickers move or redraw the map through aMap.
     */
    public MapView mapView;
    public AMap aMap;

    public TextView distanceView;

    /**
     * The search radius in kilometres; search multiplies it by 1000 to send metres, so the default
     * 3 is sent as "3000".
     */
    public int radius = 3;

    public TextView selectLocationView;

    public EditText keywordInput;

    /**
     * 0 (INITIAL_VALUE) means no place chosen yet and search only shows a toast; 1 is set by the
     * location picker and 2 by the city picker. The adapter also reads it to decide whether to
     * show distances.
     */
    public int searchMode = INITIAL_VALUE;

    /**
     * Set only in location mode; the city picker resets it to null. search and the adapter read
     * its location and city.
     */
    public MapNearbySelectActivity.PoiItem selectPoi;

    /**
     * Set together by the city picker; county may be null when only a city was picked, and then
     * the city code is searched.
     */
    public ProvinceGaodeDO province;
    public ProvinceGaodeDO.City city;
    public ProvinceGaodeDO.County county;

    public CheckBox selectAllBox;

    public LoadingDialog loadingDialog;

    public TextView loadMoreView;

    public Button searchButton;

    public TextView totalSizeView;

    /**
     * Sent as the page parameter; in this file it is only reset to 0 by the search button.
     */
    public int page = INITIAL_VALUE;

    public ImageView menuView;

    public RefreshNewRecyclerView listView;
    /**
     * Holds the current results and, through each item's isSelect flag, the user's selection that
     * all menu actions read.
     */
    public ListAdapter listAdapter;

    public View toggleView;

    /**
     * Cached so a second onCreateView returns the same inflated tree, which keeps the MapView
     * alive until onDestroy instead of onDestroyView.
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is only inflated on the first call; later calls reuse it, and onViewCreated
        // then runs again and re-binds listeners on the same views.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_map_nearby,container,false);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having assigned mapView; the map's resume, pause and destroy
        // steps are forwarded here from the fragment's lifecycle.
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
        // Runs on fragment destroy rather than view destroy, matching the cached rootView.
        mapView.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getContext());
        selectLocationView = rootView.findViewById(R.id.tv_select_location);
        selectLocationView.setOnClickListener(this);
        distanceView = rootView.findViewById(R.id.tv_select_distance);
        distanceView.setOnClickListener(this);
        // Label starts from the default radius, e.g. "附近：3公里"; the distance dialog rewrites it in
        // the same form.
        distanceView.setText(new StringBuilder("附近：").append(radius).append("公里").toString());
        keywordInput =  rootView.findViewById(R.id.et_keyword);
        selectAllBox = rootView.findViewById(R.id.checkbox_select_all);
        // The select-all box and the list refresh, toggle and location-source listeners are
        // separate classes constructed with this fragment, so they act on its public fields.
        selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
        totalSizeView = rootView.findViewById(R.id.tv_total_size);
        loadMoreView = rootView.findViewById(R.id.tv_load_more);
        loadMoreView.setOnClickListener(this);
        searchButton = rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);

        menuView = rootView.findViewById(R.id.iv_menu);
        menuView.setOnClickListener(this);

        //获取地图对象
        mapView = rootView.findViewById(R.id.mapView);
        aMap = mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates every 2000 ms, in the locate type; the built-in location button is
        // hidden while zoom controls stay on.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(true);
        //地图显示蓝点
        aMap.setMyLocationEnabled(true);
        // Location data for the blue dot comes from a source object constructed with this
        // fragment.
        aMap.setLocationSource(new EmptyLocationSource(this));

        listAdapter = new ListAdapter(getContext());
        listView = rootView.findViewById(R.id.refreshRecyclerview);
        listView.setAdapter(listAdapter,new LinearLayoutManager(getContext()));
        listView.setOnRefreshListener(new MapRefreshListener(this));

        toggleView = rootView.findViewById(R.id.iv_toggle);
        toggleView.setOnClickListener(new ToggleViewListener(this));

        // Hands the saved state to the MapView after the map has been configured above.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The action sheet gives two ways to scope the search: the positive button picks a point
        // for a radius search, and the negative button picks a city, in which case the radius is
        // ignored.
        if(v.getId()==R.id.tv_select_location){
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext());
            actionSheetDialog.title = "选择提醒";
            actionSheetDialog.message = "选择位置：是基于某一地点进行周围N公里的附近搜索。\n\n选择城市：是在整个城市内进行搜索（附近参数将会失效）";
            DialogInterface.OnClickListener positiveLis = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    StringUtil.startActivity(getContext(),MapNearbySelectActivity.class);
                    // The picker's result comes back through this static field, so the callback
                    // keeps a reference to this fragment until it is replaced by the next
                    // assignment.
                    MapNearbySelectActivity.callback = new MapNearbySelectActivity.SelectCallback() {
                        @Override
                        public void onSelectListener(MapNearbySelectActivity.PoiItem poi) {
                            // Choosing a point switches to radius mode; the label shows the
                            // point's title and the camera centres on it at zoom 12.
                            selectPoi = poi;
                            searchMode = 1;
                            selectLocationView.setText(selectPoi.title);
                            // 将地图移动到高德
                            LatLng poiLatng = new LatLng(poi.location.getLatitude(),poi.location.getLongitude());
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(poiLatng, 12);
                            aMap.moveCamera(cameraUpdate);
                        }
                    };
                }
            };
            actionSheetDialog.positiveText = "选择位置";
            actionSheetDialog.positiveListener = positiveLis;

            DialogInterface.OnClickListener negativeLis = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    StringUtil.startActivity(getContext(),MapCitySelectActivity.class);
                    // City results also arrive through a static field on the picker activity.
                    MapCitySelectActivity.selectListener = new MapCitySelectActivity.SelectListener() {
                        @Override
                        public void onCitySelect(ProvinceGaodeDO selectedProvince, ProvinceGaodeDO.City selectedCity, ProvinceGaodeDO.County selectedCounty) {
                            province = selectedProvince;
                            city = selectedCity;
                            county = selectedCounty;
                            // Clearing the point keeps the two modes exclusive, so the adapter and
                            // search never mix a city with an earlier point.
                            selectPoi = null;
                            StringBuilder sb = new StringBuilder(province.getName());
                            sb.append(city.getCityName());
                            // The label joins the names without separators: province, then city,
                            // then county when one was chosen.
                            if(county!=null){
                                sb.append(county.getName());
                            }
                            selectLocationView.setText(sb.toString());

                            // City coordinates come as strings and are parsed with Double.valueOf,
                            // so a non-numeric value would throw here.
                            LatLng poiLatng = new LatLng(Double.valueOf(city.getLatitude()),Double.valueOf(city.getLongitude()));
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(poiLatng, 12);
                            aMap.moveCamera(cameraUpdate);

                            // Mode 2 makes search use the city or county code and ignore radius.
                            searchMode = 2;
                        }

                    };
                }
            };
            actionSheetDialog.negativeText = "选择城市";
            actionSheetDialog.negativeListener = negativeLis;
            actionSheetDialog.show();
        } else if(v.getId()==R.id.tv_select_distance){
            DistanceSelectDialog distanceSelectDialog = new DistanceSelectDialog(getContext());
            // Only updates the stored radius and its label; nothing is searched until the search
            // button is pressed.
            distanceSelectDialog.listener = new DistanceSelectDialog.Callback() {
                @Override
                public void onDistanceSelected(int num) {
                    radius = num;
                    distanceView.setText("附近：" + radius +"公里");
                }
            };
            distanceSelectDialog.show();
        } else if(v.getId()==R.id.tv_load_more){
            if(listView!=null){
                // Delegates paging to the list widget; the refresh listener built with this
                // fragment handles the load.
                listView.loadMore();
            }
        } else if(v.getId()==R.id.iv_menu){
            MenuDialog menuDialog = new MenuDialog(getContext());
            menuDialog.listener = new MenuDialog.Callback() {
                @Override
                public void onDialBack() {
                    // Every menu action first requires a logged-in user; onFollow and
                    // onExportExcel additionally require membership.
                    if(!UserManager.isLoggedIn()){
                        // 去登录
                        AppUtils.navigateToLogin(getContext(),null);
                        return;
                    }
                    // Only items the user checked are used; with none checked the action stops
                    // with a toast and no task is created.
                    List<MapInfoDO> selectedList = listAdapter.getSelectedItems();
                    if(selectedList.size()==0){
                        CommonUtil.showToast("请选择数据");
                        return;
                    }
                    // The task is named after the current keyword, or an empty name when the field
                    // is blank.
                    String keyword = keywordInput.getText().toString();
                    StringBuilder nameSb = new StringBuilder();
                    if(!TextUtils.isEmpty(keyword)) {
                        nameSb.append(keyword);
                    }
                    // The task row is created before any records, so its id can be stored on each
                    // record; the type string "dial_back" tells this task apart from the other
                    // menu actions.
                    long task_id = TaskDbManager.getInstance().createTask(nameSb.toString(),"dial_back");
                    ArrayList<DialRecordEntity> recordList = new ArrayList<>();
                    for(MapInfoDO item:selectedList){
                        String name = item.name;
                        String phone = item.tel;
                        // Items without a phone are skipped and add no records; the task is still
                        // created even if every selected item is skipped.
                        if(TextUtils.isEmpty(phone)){
                            continue;
                        }
                        // A tel value may hold several numbers separated by ";", e.g.
                        // "13800000000;02000000000" yields two entries.
                        String[] phoneArr = phone.split(";");
                        // The loop has no increment of its own, so it finishes only because
                        // addDialRecord returns an index larger than i.
                        for(int i = 0; i < phoneArr.length; ){
                            String phoneItem = phoneArr[i];
                            DialRecordEntity record = new DialRecordEntity();
                            // 返回下一个号码的下标
                            i = StringUtil.addDialRecord(task_id, record, phoneItem, name, recordList, record, i, 1);
                        }
                    }
                    // The dialog is shown before the insert; the callback built with this fragment
                    // and the task id gets the insert result.
                    loadingDialog.show();
                    TaskDbManager.getInstance().insertDialRecords(recordList,new MapNearbyAiStepCallback(MapNearbyFragment.this,task_id));
                }



                @Override
                public void onFollow() {
                    if(!UserManager.isLoggedIn()){
                        // 去登录
                        AppUtils.navigateToLogin(getContext(),null);
                        return;
                    }
                    // Saving needs membership; non-members get the membership dialog and nothing
                    // is saved.
                    if(!UserManager.isMember()){
                        OpenMembershipDialog dialog = new OpenMembershipDialog(getContext());
                        dialog.show();
                        return;
                    }
                    loadingDialog.show();
                    // The save runs off the main thread on the shared executor, taking its data
                    // from this fragment.
                    ThreadUtil.executor.execute(new SaveMapPoisRunnable(MapNearbyFragment.this));
                }

                @Override
                public void onExportExcel() {
                    if(!UserManager.isLoggedIn()){
                        // 去登录
                        AppUtils.navigateToLogin(getContext(),null);
                        return;
                    }
                    if(!UserManager.isMember()){
                        OpenMembershipDialog dialog = new OpenMembershipDialog(getContext());
                        dialog.show();
                        return;
                    }
                    // Export uses every loaded result, not just the selected ones.
                    List<MapInfoDO> dataList = listAdapter.dataList;
                    if(dataList.size()==0){
                        CommonUtil.showTip("暂无数据需要导出");
                        return;
                    }
                    loadingDialog.show();
                    // The export task gets this fragment and the full list and runs on the shared
                    // executor.
                    ThreadUtil.executor.execute(new MapExportTask(MapNearbyFragment.this,dataList));
                }

                @Override
                public void onAutoDial() {
                    if(!UserManager.isLoggedIn()){
                        // 去登录
                        AppUtils.navigateToLogin(getContext(),null);
                        return;
                    }
                    List<MapInfoDO> selectedList = listAdapter.getSelectedItems();
                    if(selectedList.size()==0){
                        CommonUtil.showToast("请选择数据");
                        return;
                    }
                    String keyword = keywordInput.getText().toString();
                    StringBuilder nameSb = new StringBuilder();
                    if(!TextUtils.isEmpty(keyword)) {
                        nameSb.append(keyword);
                    }
                    // Builds records exactly like onDialBack; only the task type "auto_dial" and
                    // the callback class differ.
                    long task_id = TaskDbManager.getInstance().createTask(nameSb.toString(),"auto_dial");
                    ArrayList<DialRecordEntity> recordList = new ArrayList<>();
                    for(MapInfoDO item:selectedList){
                        String name = item.name;
                        String phone = item.tel;
                        if(TextUtils.isEmpty(phone)){
                            continue;
                        }
                        String[] phoneArr = phone.split(";");
                        for(int i = 0; i < phoneArr.length; ){
                            String phoneItem = phoneArr[i];
                            DialRecordEntity record = new DialRecordEntity();
                            // 返回下一个号码的下标
                            i = StringUtil.addDialRecord(task_id, record, phoneItem, name, recordList, record, i, 1);
                        }
                    }
                    loadingDialog.show();
                    TaskDbManager.getInstance().insertDialRecords(recordList,new MapNearbyDialCallback(MapNearbyFragment.this,task_id));
                }

                @Override
                public void onAddContact() {
                    if(!UserManager.isLoggedIn()){
                        // 去登录
                        AppUtils.navigateToLogin(getContext(),null);
                        return;
                    }
                    List<MapInfoDO> selectedList = listAdapter.getSelectedItems();
                    if(selectedList.size()==0){
                        CommonUtil.showToast("请选择数据");
                        return;
                    }
                    String keyword = keywordInput.getText().toString();
                    StringBuilder nameSb = new StringBuilder();
                    if(!TextUtils.isEmpty(keyword)) {
                        nameSb.append(keyword);
                    }
                    long task_id = TaskDbManager.getInstance().createTask(nameSb.toString(),"add_contact");
                    ArrayList<ContactEntity> contactList = new ArrayList<>();
                    for(MapInfoDO item:selectedList){
                        String name = item.name;
                        String phone = item.tel;
                        // One contact is made per item, holding all of its numbers rather than one
                        // row per number.
                        List<String> phoneList = new ArrayList<>();
                        if(TextUtils.isEmpty(phone)){
                            continue;
                        }
                        String[] phoneArr = phone.split(";");
                        for(String p:phoneArr){
                            phoneList.add(p);
                        }
                        // Splitting can leave nothing, e.g. tel ";" splits into an empty array, so
                        // no contact is added for that item.
                        if(phoneList.size()>0) {
                            StringBuilder phonesb = new StringBuilder();
                            for (String p : phoneList) {
                                // Numbers are joined back with a trailing separator, e.g. "a;b"
                                // becomes "a;b;".
                                phonesb.append(p).append(";");
                            }
                            ContactEntity contact = new ContactEntity();
                            contact.setContact_name(name);
                            contact.setContact_phone(phonesb.toString());
                            contact.setIs_contacted(false);
                            contact.setTask_id(task_id);
                            contactList.add(contact);
                        }
                    }
                    loadingDialog.show();
                    TaskDbManager.getInstance().insertContacts(contactList,new MapNearbyContactCallback(MapNearbyFragment.this,task_id));
                }

                @Override
                public void onAddWechat() {
                    if(!UserManager.isLoggedIn()){
                        // 去登录
                        AppUtils.navigateToLogin(getContext(),null);
                        return;
                    }
                    List<MapInfoDO> selectedList = listAdapter.getSelectedItems();
                    if(selectedList.size()==0){
                        CommonUtil.showToast("请选择数据");
                        return;
                    }
                    String keyword = keywordInput.getText().toString();
                    StringBuilder nameSb = new StringBuilder();
                    if(!TextUtils.isEmpty(keyword)) {
                        nameSb.append(keyword);
                    }
                    long task_id = TaskDbManager.getInstance().createTask(nameSb.toString(),"add_wechat");
                    ArrayList<WechatAddEntity> wechatList = new ArrayList<>();
                    for(MapInfoDO item:selectedList){
                        String name = item.name;
                        String phone = item.tel;
                        if(TextUtils.isEmpty(phone)){
                            continue;
                        }
                        String[] phoneArr = phone.split(";");
                        for(String phoneItem:phoneArr){
                            // Numbers starting with "0" are dropped, e.g. "0755123456" is skipped
                            // while "13800000000" becomes a row.
                            if(phoneItem.startsWith("0")){
                                // 过滤一下电话号码
                                continue;
                            }
                            WechatAddEntity wechat = new WechatAddEntity();
                            wechat.setTask_id(task_id);
                            wechat.setPhone(phoneItem);
                            wechat.setName(name);
                            // Each row starts with status 0 and carries its own number, so an item
                            // with two kept numbers yields two rows.
                            wechat.setStatus(0);
                            wechatList.add(wechat);
                        }
                    }
                    loadingDialog.show();
                    TaskDbManager.getInstance().insertWechatAdds(wechatList,new MapWechatAddCallback(MapNearbyFragment.this,task_id));
                }
            };
            menuDialog.show();
        } else if(v.getId()==R.id.btn_search){
            // A new search always restarts at page 0 and passes false, so results are treated as a
            // fresh list rather than appended.
            page = 0;
            search(false);
        }
    }

    /**
     * Validates the inputs for the current mode, builds a POST request and hands the response to a
     * mode-specific callback chain; isLoadMore is passed through to that callback.
     */
    public final void search(boolean isLoadMore) {
        if(searchMode==1){
            LoadingDialog searchingDialog = new LoadingDialog(getContext());
            if(selectPoi==null||selectPoi.location==null){
                CommonUtil.showToast("请选择位置");
                return;
            }
            String keyword = keywordInput.getText().toString();
            if(TextUtils.isEmpty(keyword)){
                CommonUtil.showToast("请输入关键词");
                return;
            }
            // The API expects "longitude,latitude", e.g. "116.4,39.9", the reverse of LatLng's
            // argument order.
            String location = selectPoi.location.getLongitude() + "," + selectPoi.location.getLatitude();
            String radiusMeters = String.valueOf(radius * 1000);
            // The point's city is sent along with the radius search.
            String city = selectPoi.city;
            // 开始查询
            searchingDialog.show();

            TuokeApi api = new TuokeApi();
            MapSurroundPageCallback callback = new MapSurroundPageCallback(MapNearbyFragment.this,searchingDialog,isLoadMore);
            // Radius mode posts location, radius in metres, keywords, empty types, city and page.
            HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/basetuoke/seachMapOfSurround"), HttpRequest.MODE_POST);
            request.addParam("location", location);
            request.addParam("radius", radiusMeters);
            request.addParam("keywords", keyword);
            request.addParam("types", "");
            request.addParam("city", city);
            request.addParam("page", String.valueOf(page));
            request.build();
            // The result type parses the response, and the page callback forwards it to the
            // MapSurroundPageCallback that holds this fragment, the loading dialog and the
            // load-more flag.
            MapInfoPageResultType resultType = new MapInfoPageResultType(api);
            MapInfoPageCallback pageCallback = new MapInfoPageCallback(api, callback);
            ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, pageCallback);
            request.resultType = resultType;
            request.execute(adapter);

        } else if(searchMode==2){
            LoadingDialog searchingDialog = new LoadingDialog(getContext());
            if(province==null||city==null){
                CommonUtil.showToast("请选择城市");
                return;
            }
            String keyword = keywordInput.getText().toString();
            if(TextUtils.isEmpty(keyword)){
                CommonUtil.showToast("请输入关键词");
                return;
            }
            // A chosen county's adcode replaces the city code, narrowing the search to that
            // county.
            String cityCode = city.cityCode;
            if(county!=null){
                cityCode = county.adcode;
            }
            // 开始查询
            searchingDialog.show();

            TuokeApi api = new TuokeApi();
            MapPageCallback callback = new MapPageCallback(MapNearbyFragment.this,searchingDialog,isLoadMore);
            HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/basetuoke/seachMap"), HttpRequest.MODE_POST);
            request.addParam("keywords", keyword);
            request.addParam("types", "");
            request.addParam("city", cityCode);
            request.addParam("page", String.valueOf(page));
            // City mode also fixes request_mode to "1" and asks for 100 results per page.
            request.addParam("request_mode", "1");
            request.addParam("page_size", "100");
            request.build();
            // City mode uses list-specific result and callback types, ending in MapPageCallback
            // with the same fragment, dialog and flag.
            MapInfoPageListResultType resultType = new MapInfoPageListResultType(api);
            MapInfoPageLoadCallback pageCallback = new MapInfoPageLoadCallback(api, callback);
            ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, pageCallback);
            request.resultType = resultType;
            request.execute(adapter);

        } else {
            // Reached while searchMode is still 0, before any place has been chosen.
            CommonUtil.showToast("请选择地点");
        }
    }

    /**
     * Used as the starting value of searchMode and page.
     */
    public static final int INITIAL_VALUE = 0; // 初始值
    /**
     * Binds each MapInfoDO to a row with a checkbox image, name, phone, address or distance, and a
     * WeChat button; selection is stored on the items themselves, so it survives rebinding and
     * scrolling.
     */
    public class ListAdapter extends RefreshNewRecyclerView.RefreshListAdapter<MapInfoDO>{

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.cell_tuo_poi_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            View itemClickView = holder.getView(R.id.ll_item_click_detail);
            ImageView checkBoxView = holder.getView(R.id.im_checkbox);
            TextView nameView = holder.getView(R.id.tv_name);
            TextView telView = holder.getView(R.id.tv_phone);
            TextView addressView = holder.getView(R.id.tv_address);
            TextView wechatButton = holder.getView(R.id.tv_wechat);

            // dataList is inherited from the base adapter and is the same list the menu actions
            // read.
            MapInfoDO item = dataList.get(position);
            if(searchMode==1){
                try {
                    // item.location is "longitude,latitude", so index 1 is the latitude and index
                    // 0 the longitude; a missing or malformed value or a null selectPoi lands in
                    // the catch, which shows the plain address.
                    float distance = AMapUtils.calculateLineDistance(new LatLng(selectPoi.location.getLatitude(),selectPoi.location.getLongitude()),
                            new LatLng(Double.valueOf(item.location.split(",")[1]),Double.valueOf(item.location.split(",")[0])));
                    // Distances are truncated to whole metres, e.g. 850.7 becomes "850米|" plus the
                    // address.
                    addressView.setText((int)distance + "米|" + item.address);
                    // Beyond 1000 m the first text is replaced by formatDistance(distance, 1000.0)
                    // with a kilometre suffix.
                    if(distance>1000){
                        addressView.setText(CommonUtil.formatDistance(distance,1000.0)+"公里|" + item.address);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    addressView.setText(item.address);
                }
            } else {
                addressView.setText(item.address);
            }
            // 点击效果
            if(item.isSelect){
                checkBoxView.setImageResource(R.mipmap.icon_checkbox_selected);
            } else {
                checkBoxView.setImageResource(R.mipmap.icon_checkbox);
            }
            // 点击切换选中
            checkBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the data item, then redraws the whole list and recounts
                    // the selection for the select-all label.
                    if(item.isSelect){
                        item.isSelect = false;
                    } else {
                        item.isSelect = true;
                    }
                    notifyDataSetChanged();
                    updateSelectAllText();
                }
            });
            // 名字
            nameView.setText(item.name);
            // 点击item进入详情
            itemClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening details requires membership; otherwise the membership dialog is
                    // shown.
                    if(!UserManager.isMember()){
                        OpenMembershipDialog dialog = new OpenMembershipDialog(MapNearbyFragment.this.getContext());
                        dialog.show();
                    } else {
                        // Copies the item's fields into a PoiDB, which is passed to
                        // MerchantDetailsActivity.start together with the application context.
                        PoiDB poiDB = new PoiDB();
                        poiDB.setPoiId(item.id);
                        poiDB.setPhone(item.tel);
                        poiDB.setType(item.type);
                        poiDB.setName(item.name);
                        poiDB.setAddress(item.address);
                        poiDB.setCity(item.cityname);
                        poiDB.setPhotos(item.urls);
                        MerchantDetailsActivity.start(AppContextHolder.context,poiDB);
                    }
                }
            });
            // 电话
            telView.setText(item.tel);
            // The phone line is hidden when the item has no number.
            if(TextUtils.isEmpty(item.tel)){
                telView.setVisibility(View.GONE);
            } else {
                telView.setVisibility(View.VISIBLE);
            }

            try {
                String lastphone = null;
                // Keeps the last number that ContactImporter.isValidPhone accepts; if several
                // pass, the later one wins, and if none pass the WeChat button is hidden.
                String tel = item.tel;
                if(!TextUtils.isEmpty(tel)) {
                    String[] phoneArr = tel.split(";");
                    for (String p : phoneArr) {
                        if (ContactImporter.isValidPhone(p)) {
                            lastphone = p;
                        }
                    }
                }
                if(!TextUtils.isEmpty(lastphone)) {
                    wechatButton.setVisibility(View.VISIBLE);
                } else {
                    wechatButton.setVisibility(View.GONE);
                }
                // Copied into a local variable so the click listener can capture it.
                String phone = lastphone;
                wechatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Members get the number copied to the clipboard, a tip, and WeChat
                        // opened; others get the membership dialog.
                        if(!UserManager.isMember()){
                            OpenMembershipDialog dialog = new OpenMembershipDialog(MapNearbyFragment.this.getContext());
                            dialog.show();
                        } else {
                            CommonUtil.copyToClipboard(AppContextHolder.context, phone);
                            CommonUtil.showTip("微信号已经复制");
                            CommonUtil.openWechat(MapNearbyFragment.this.getContext());
                        }
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Returns a new list of the checked items in display order; it is empty when nothing is
         * checked.
         */
        public List<MapInfoDO> getSelectedItems(){
            List<MapInfoDO> selectedList = new ArrayList<>();
            for(MapInfoDO item : dataList){
                if(item.isSelect){
                    selectedList.add(item);
                }
            }
            return selectedList;
        }

        /**
         * Shows the checked count on the select-all box, e.g. three checked items give "全选(3)",
         * and the bare label at zero.
         */
        public void updateSelectAllText(){
            int num = 0;
            for(MapInfoDO item : dataList){
                if(item.isSelect){
                    num++;
                }
            }
            if(num>0) {
                selectAllBox.setText("全选("+num+")");
            } else {
                selectAllBox.setText("全选");
            }
        }
    }

    /**
     * Redraws the map overlays for a result list; it is static and reads aMap and the activity
     * from the fragment it is given.
     */
    public static void addMarkers(MapNearbyFragment fragment,List<MapInfoDO> dataList){
        // Clearing first means only the given list is drawn, with no markers left over from an
        // earlier page or search.
        fragment.aMap.clear();
        for ( MapInfoDO poiItem : dataList) {
            View markerView = View.inflate(fragment.getActivity(), R.layout.view_map_marker, null);
            TextView nameView = markerView.findViewById(R.id.tv_name);
            nameView.setText(poiItem.name);
            // Items without a location get no marker.
            if(!TextUtils.isEmpty(poiItem.location)) {
                // The string is "longitude,latitude", so latlong[1] is the latitude passed first
                // to LatLng.
                String[] latlong = poiItem.location.split(",");
                LatLng latLng = new LatLng(Double.valueOf(latlong[1]),Double.valueOf(latlong[0]),true);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .draggable(false)
                        .icon(BitmapDescriptorFactory.fromView(markerView));
                markerOptions.anchor(0.5f,0.83f);      // 设置覆盖物中心位置，默认是0.5 0.5，取值区间[0-1]
                markerOptions.alpha(0.8f);           // 设置覆盖物透明度，取值区间[0-1]
                Marker marker = fragment.aMap.addMarker(markerOptions);
                // Storing the item on the marker lets code that handles marker events read the
                // item back from the marker.
                marker.setObject(poiItem);
            }
        }
    }
}
