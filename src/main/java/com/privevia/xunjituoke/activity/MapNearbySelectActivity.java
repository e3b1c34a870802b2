/*
 * Lets the user pick a nearby place on a map. Once the location-permission dialog ends, whether
 * permission was given or denied, setupViews wires the close, confirm, locate, keyword, search and
 * paging controls, builds the list adapter and the map, then asks for one location fix. A
 * successful fix stores centerPoint, clicks the search view and centers the map. searchNearby
 * reads keyword, category, city, pageNum and centerPoint from the activity and starts an
 * asynchronous POI search whose results go to a PoiSearchListener. Rows are PoiItem copies of the
 * library results, and tapping a row makes it the only selected one.
 */
package com.privevia.xunjituoke.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.CommonUtil;
import app.lib.base.permission.AppPermissionDialogBuilder;
import lib.core.common.util.StatusBarHelper;
import lib.core.common.view.LoadingDialog;
import app.ui.listener.PoiSearchListener;
import app.ui.listener.NearbyCloseClickListener;
import app.ui.listener.NearbyConfirmClickListener;
import app.ui.listener.MapNearbySelectClickListener;
import app.ui.listener.MapNearbyKeywordWatcher;
import app.ui.listener.MapNearbyRefreshClickListener;
import app.ui.listener.MapNearbyPagingListener;
import app.ui.listener.MapCameraChangeListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.R;

/**
 * Implements LocationSource so that, after setLocationSource in setupViews, the map hands its
 * location listener to activate and takes it back through deactivate.
 */
public class MapNearbySelectActivity extends AppCompatActivity implements LocationSource {

    public MapView mapView;
    public AMap aMap;
    /**
     * Supplied by the map through activate and used to draw the my-location marker after a fix;
     * deactivate sets it back to null.
     */
    public OnLocationChangedListener locationListener;
    public AMapLocation location;
    public AMapLocationClient locationClient;

    public String keyword; // 关键字
    public String category; // 分类
    public String city; // 城市
    /**
     * Static, so it is not tied to one instance; onDestroy sets it to null so it does not outlive
     * the screen.
     */
    public static SelectCallback callback;
    /**
     * Center of the nearby search, set from a successful location fix; searchNearby refuses to
     * search while it is null or at latitude 0 and longitude 0.
     */
    public LatLonPoint centerPoint;
    /**
     * Passed unchanged to the query's setPageNum, starting from 0.
     */
    public int pageNum = 0; // 页码
    public RefreshNewRecyclerView recyclerView;
    public ListAdapter adapter;
    public TextView searchView;
    public LoadingDialog progressDialog;
    public View locateButton;
    public EditText keywordInput;
    public MapNearbySelectActivity activityRef;

    /**
     * Flat copy of a PoiItemV2 result plus the selected flag that the list uses for single choice.
     */
    public static class PoiItem {
        public PoiItem(PoiItemV2 poiItemV2) {
            title = poiItemV2.getTitle();
            snippet = poiItemV2.getSnippet();
            location = poiItemV2.getLatLonPoint();
            // city holds the city code from the result; the readable city name goes into cityName.
            city = poiItemV2.getCityCode();
            adCode = poiItemV2.getAdCode();
            cityName = poiItemV2.getCityName();
            adName = poiItemV2.getAdName();
            provinceName = poiItemV2.getProvinceName();
        }

        /**
         * False for a new item; only the row click handler in ListAdapter changes it.
         */
        public boolean selected;
        public String title;
        public String snippet;
        public LatLonPoint location;
        public String city;
        public String adCode;
        public String cityName;
        public String adName;
        public String provinceName;
    }

    public interface SelectCallback {
        void onSelectListener(PoiItem poi);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_nearby_select);
        StatusBarHelper.apply(this);
        activityRef = this;
        // The location permission is requested before any view is wired, so every view field stays
        // null until setupViews runs from one of the two callbacks.
        AppPermissionDialogBuilder builder = new AppPermissionDialogBuilder(this);
        builder.hint = "此功能需要获取定位信息，用于定位当前位置，请赋权!";
        builder.listener = new AppPermissionDialogBuilder.OnNoticePermissionListener() {
            @Override
            public void onGotPermission() {
                MapNearbySelectActivity.setupViews(MapNearbySelectActivity.this, savedInstanceState);
            }

            @Override
            public void onDenied() {
                CommonUtil.showToast("请在设置中打开定位权限");
                // Views are built on denial too, so the list and map exist either way; only the
                // toast differs between the two paths.
                MapNearbySelectActivity.setupViews(MapNearbySelectActivity.this, savedInstanceState);
            }
        };
        builder.permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        builder.show();
    }

    /**
     * Static and takes the activity explicitly. It must run before anything reads recyclerView,
     * adapter, aMap, searchView or progressDialog, since those fields are set only here.
     */
    public static void setupViews(MapNearbySelectActivity activityRef, Bundle savedInstanceState) {
        activityRef.findViewById(R.id.iv_close).setOnClickListener(new NearbyCloseClickListener(activityRef));
        activityRef.findViewById(R.id.btn_complete).setOnClickListener(new NearbyConfirmClickListener(activityRef));
        activityRef.locateButton = activityRef.findViewById(R.id.iv_location);
        activityRef.locateButton.setOnClickListener(new MapNearbySelectClickListener(activityRef));
        activityRef.keywordInput = activityRef.findViewById(R.id.et_keyword);
        activityRef.keywordInput.addTextChangedListener(new MapNearbyKeywordWatcher(activityRef));
        activityRef.progressDialog = new LoadingDialog(activityRef);
        activityRef.searchView = activityRef.findViewById(R.id.tv_search);
        activityRef.searchView.setOnClickListener(new MapNearbyRefreshClickListener(activityRef));
        activityRef.recyclerView = activityRef.findViewById(R.id.refreshNewRecyclerView);
        activityRef.recyclerView.setOnRefreshListener(new MapNearbyPagingListener(activityRef));
        // ListAdapter is an inner class, so it is created through the activity instance with the
        // qualified new.
        activityRef.adapter = activityRef.new ListAdapter(activityRef);
        activityRef.recyclerView.setAdapter(activityRef.adapter, new LinearLayoutManager(activityRef));
        activityRef.mapView = activityRef.findViewById(R.id.mapView);
        // The map view must get onCreate with the saved state before getMap is called, or the map
        // is not initialized.
        activityRef.mapView.onCreate(savedInstanceState);
        activityRef.aMap = activityRef.mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_LOCATE locates once and moves the view to that point, which fits the
        // one-shot fix started below.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        activityRef.aMap.setMyLocationStyle(myLocationStyle);
        activityRef.aMap.getUiSettings().setMyLocationButtonEnabled(false);
        activityRef.aMap.getUiSettings().setZoomControlsEnabled(false);
        // 显示定位层并可触发定位
        activityRef.aMap.setMyLocationEnabled(true);
        activityRef.aMap.setLocationSource(activityRef);// 设置定位监听
        activityRef.aMap.setOnCameraChangeListener(new MapCameraChangeListener(activityRef));
        // Started last because the fix callback uses searchView, aMap and the location listener,
        // which are all set up above.
        activityRef.startLocation();
    }

    public static void searchNearby(MapNearbySelectActivity activity) {
        try {
            // && binds tighter than ||, so this stops on a null point or on one where both
            // coordinates are 0; a point at (0, 116.4) passes. The loading dialog is dismissed
            // here so it does not stay on screen.
            if (activity.centerPoint == null || activity.centerPoint.getLatitude() == 0 && activity.centerPoint.getLongitude() == 0) {
                CommonUtil.showToast("请滑动地图，选择位置");
                activity.progressDialog.dismiss();
                return;
            }

            // 关键字、分类、城市
            PoiSearchV2.Query query = new PoiSearchV2.Query(activity.keyword, activity.category, activity.city);
            // Each page holds at most 20 results; later pages come from a higher pageNum.
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(activity.pageNum);//设置查询页码
            PoiSearchV2 poiSearch = new PoiSearchV2(activity, query);
            PoiSearchListener searchListener = new PoiSearchListener(activity);
            poiSearch.setOnPoiSearchListener(searchListener);// 设置数据返回的监听器
            if (activity.centerPoint != null) {
                // The bound is a 500000 m (500 km) circle around centerPoint, and true asks for
                // results sorted by distance.
                PoiSearchV2.SearchBound bound = new PoiSearchV2.SearchBound(activity.centerPoint, 500000, true);
                poiSearch.setBound(bound);
            }
            // Runs asynchronously and delivers results to searchListener; any exception while
            // building the query is only printed.
            poiSearch.searchPOIAsyn();// 开始搜索
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Kept so the location callback can pass each fix to the map.
        this.locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        this.locationListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
        if (mapView != null)
            mapView.onDestroy();
        if (locationClient != null)
            locationClient.onDestroy();
    }

    /**
     * Builds a fresh location client each time it is called and asks for one high-accuracy fix
     * with address data.
     */
    public final void startLocation() {
        try {
            // 初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            // 设置定位回调监听
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The last result is stored even when it failed, so location may hold an error
                    // result.
                    location = aMapLocation;
                    if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        // A fix at latitude 39.9 and longitude 116.4 becomes the search center
                        // (39.9, 116.4).
                        centerPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                        // Fires the click listener that setupViews put on searchView, the same
                        // path a tap on the search button takes.
                        searchView.performClick();
                        // Zooms to level 16 first, then centers on the fix, so the camera ends at
                        // that zoom over the current position.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                        locationListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    } else {
                        CommonUtil.showToast("定位失败，请打开定位开关");
                    }
                }
            });
            // 定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);//需要地址信息
            // One-shot mode: the client reports a single result, so onLocationChanged runs once
            // for each call to startLocation.
            locationOption.setOnceLocation(true);// 单次定位
            locationOption.setInterval(2000);//定位间隔
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();// 启动定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Null checks are needed because mapView exists only after the permission dialog, and
        // lifecycle calls can arrive before that.
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    /**
     * Binds PoiItem rows and keeps at most one item selected.
     */
    public class ListAdapter extends RefreshNewRecyclerView.RefreshListAdapter<MapNearbySelectActivity.PoiItem> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_map_nearby_select;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final MapNearbySelectActivity.PoiItem poiItem = dataList.get(position);
            TextView nameTv = holder.getView(R.id.tv_name);
            nameTv.setText(poiItem.title);
            TextView ads = holder.getView(R.id.tv_address);
            // Address line is province, city and district joined together, then a space and the
            // snippet.
            ads.setText(poiItem.provinceName + poiItem.cityName + poiItem.adName + " " + poiItem.snippet);
            ImageView selectIv = holder.getView(R.id.iv_select);
            // The check mark shows only on the row whose selected flag is true.
            selectIv.setVisibility(poiItem.selected ? View.VISIBLE : View.GONE);
            holder.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag, then sets the tapped one and redraws all rows, so after
                    // any tap exactly one row shows the check mark.
                    for (PoiItem item : ListAdapter.this.dataList) {
                        item.selected = false;
                    }
                    poiItem.selected = true;
                    ListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
