/*
 * Runs a nearby-place search around the device's current location within a chosen radius, and
 * shows the results either as a list or as name markers on a map. Each reload goes through
 * initData; searchPoi sends the location and radius to the SearchPresenter, and showPois turns the
 * results into PoiDB items, puts them in poiAdapter and redraws the map. The items in poiAdapter
 * are the one shared source for the list, the markers, selection counting and export. setListMode
 * switches between browsing, follow selection and export selection, and updateSelectState keeps
 * selectedCount and the select-all checkbox in step with it. exportData writes the chosen rows to
 * a spreadsheet file in the background and then hands the result to ExportRunnable on the UI
 * thread.
 */
package com.privevia.xunjituoke.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.call.ExcelWriter;
import app.call.XlsPathHelper;
import app.dialog.OpenMembershipDialog;
import app.mvp.search.SearchPresenter;
import app.mvp.search.SearchPresenterImpl;
import app.mvp.search.SearchView;
import app.ui.listener2.ClearSearchListener;
import app.ui.listener2.DttkLoadClickListener;
import app.ui.listener2.DttkLocationCheckCallback;
import app.ui.listener2.DttkSelectClickListener;
import app.ui.listener2.DttkToggleClickListener;
import app.ui.listener2.ExportRunnable;
import app.ui.listener2.LocationChangeListener;
import app.ui.listener2.LocationPermissionCallback;
import app.ui.listener2.LocationUpdateRunnable;
import app.ui.listener2.ExportAllClickListener;
import app.ui.listener2.FollowModeClickListener;
import app.ui.listener2.ExportModeClickListener;
import app.ui.listener2.DttkMembershipClickListener;
import app.ui.listener2.PoiFollowClickListener;
import app.ui.listener2.ExportSelectedClickListener;
import app.ui.listener2.ScrollLoadListener;
import app.ui.listener2.SearchEditorActionListener;
import app.ui.listener2.SelectAllClickListener;
import app.core.user.UserManager;
import util.AppUtils;
import com.yanzhenjie.permission.AndPermission;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.privevia.base.app.Application;
import com.privevia.base.app.PresenterFragment;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.widget.EmptyView;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.activity.SelectTypeActivity;
import com.privevia.xunjituoke.pojo.Radius;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.search.Photo;
import com.privevia.xunjituoke.pojo.search.Poi;
import com.privevia.xunjituoke.viewHolder.RadiusViewHolder;
import com.privevia.xunjituoke.viewHolder.SkyPoiViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the SearchView the presenter reports back to and as the map's marker click listener;
 * its fields are public, and each listener class from app.ui.listener2 is built with this
 * fragment.
 */
public class DttkFragment extends PresenterFragment implements SearchView, AMap.OnMarkerClickListener {

    public EmptyView emptyView;
    public TextView cityView;
    public EditText keyEdit;
    public ImageView clearImage;
    public ImageView dataTypeView;
    public RecyclerView radiusRecycler;
    public TextView followButton, exportButton;
    public TextView followOpView, exportOpView;
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public View loadingLayout;//加载中动画view
    public View noMoreLayout;//当前已加载完毕view
    public RecyclerAdapter<Radius> radiusAdapter;
    public RecyclerAdapter<PoiDB> poiAdapter;
    public ImageView vipLimitImage;// vip界面限制查询

    public LinearLayout listLayout;
    public RecyclerView recycler;
    public LinearLayout bottomLayout;//操作布局
    public LinearLayout selectAllLayout;//全选布局
    public ImageView selectAllImage;//全选图片按钮
    public TextView numText;//已经选择数目
    public TextView totalNumListView;//列表页总数目
    public TextView typeListView;

    public LinearLayout mapLayout;
    public TextView totalNumMapView;//地图页总数目
    public TextView typeMapView;
    public MapView mapView;

    public List<SelectItem> selectItems;//分类搜索项
    public String regionCode;
    public String typeCode;
    public String keyword;

    /**
     * pageNo, pageCount and totalCount are assigned in showPois from the presenter's result.
     */
    public int pageNo;
    public int pageCount;
    public int totalCount;
    /**
     * A listType of 0 is browse mode, where a tap on a row opens the details screen.
     */
    public int listType;//1跟进，2导出开始操作模式
    /**
     * Recounted by updateSelectState and checked by exportData; it is reset to zero even in mode
     * 0, before updateSelectState returns early.
     */
    public int selectedCount;

    public static final int defaultMode = 0;
    public List<Radius> radiusList;
    /**
     * Search radius in metres for the selected radius option; it is 3000 until another option is
     * tapped.
     */
    public int radiusValue;

    public AMap aMap;
    public AMap.OnMyLocationChangeListener locationListener;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_dttk;
    }

    @Override
    public void initBefore() {
        super.initBefore();
        radiusList = new ArrayList<>();
        String[] names = {"3公里", "5公里", "8公里", "10公里", "15公里"};
        Integer[] values = {3*1000, 5*1000, 8*1000, 10*1000, 15*1000};
        radiusValue = values[0];
        for (int i = 0; i < names.length; i++) {
            Radius r = new Radius();
            r.setName(names[i]);
            r.setValue(values[i]);
            r.setSelect(i == 0);
            radiusList.add(r);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // request location, phone state and storage permissions
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AndPermission.with(mContext).runtime().permission(permissions)
                .onGranted(new DttkLocationCheckCallback(this))
                .onDenied(new LocationPermissionCallback(this))
                .start();
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        return new SearchPresenterImpl(this);
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        setImmersionView(root.findViewById(R.id.layout_search));
        cityView = root.findViewById(R.id.tv_city);
        keyEdit = root.findViewById(R.id.edit_key);
        clearImage = root.findViewById(R.id.im_clear);
        clearImage.setOnClickListener(new ClearSearchListener(this));
        keyEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The clear icon is shown only while the field holds text; INVISIBLE rather than GONE
        // keeps its space in the layout.
        keyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    clearImage.setVisibility(View.INVISIBLE);
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                }
            }
        });
        dataTypeView = root.findViewById(R.id.im_data_type);
        // This tag is the list or map flag that toggleMapView reads; starting it at true means the
        // first result set is drawn on the map.
        dataTypeView.setTag(true);
        dataTypeView.setOnClickListener(new DttkToggleClickListener(this));
        radiusRecycler = root.findViewById(R.id.recycler_radius);
        radiusAdapter = new RecyclerAdapter<Radius>() {
            @Override
            public int getItemViewType(int position, Radius radius) {
                return R.layout.cell_dttk_radius_item;
            }

            @Override
            public ViewHolder<Radius> onCreateViewHolder(View root, int viewType) {
                return new RadiusViewHolder(root);
            }
        };
        radiusRecycler.setAdapter(radiusAdapter);
        radiusAdapter.setDataList(radiusList);
        // Keeps the radius options single-choice: it clears every flag, marks the tapped one,
        // redraws the chips, stores its metres value and reloads with it.
        radiusAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<Radius>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Radius radius) {
                super.onItemClick(holder, radius);
                for (Radius r : radiusList) {
                    r.setSelect(false);
                }
                radius.setSelect(true);
                radiusAdapter.notifyDataSetChanged();
                radiusValue = radius.getValue();
                initData();
            }
        });
        listLayout = root.findViewById(R.id.layout_list);
        root.findViewById(R.id.layout_list_type).setOnClickListener(new DttkSelectClickListener(this));
        followButton = root.findViewById(R.id.tv_follow);
        // The Boolean tags on the follow and export buttons hold their mode toggles, which
        // toggleFollowMode and toggleExportMode flip; both start FALSE for browse mode.
        followButton.setTag(Boolean.FALSE);
        followButton.setOnClickListener(new FollowModeClickListener(this));
        exportButton = root.findViewById(R.id.tv_export);
        exportButton.setTag(Boolean.FALSE);
        exportButton.setOnClickListener(new ExportModeClickListener(this));
        refreshLayout = root.findViewById(R.id.refresh);
        // The spinner started by this gesture is stopped in hideDialogLoading.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        scrollView = root.findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new ScrollLoadListener(this));
        loadingLayout = root.findViewById(R.id.layout_loading);
        noMoreLayout = root.findViewById(R.id.layout_no_more);
        recycler = root.findViewById(R.id.recycler);
        bottomLayout = root.findViewById(R.id.layout_bottom);
        followOpView = root.findViewById(R.id.tv_follow_op);
        exportOpView = root.findViewById(R.id.tv_export_op);
        followOpView.setOnClickListener(new PoiFollowClickListener(this));
        exportOpView.setOnClickListener(new ExportSelectedClickListener(this));
        selectAllLayout = root.findViewById(R.id.layout_select_all);
        selectAllLayout.setOnClickListener(new SelectAllClickListener(this));
        selectAllImage = root.findViewById(R.id.im_select_all);
        // This tag mirrors the checkbox state and is rewritten by updateSelectState on every
        // recount.
        selectAllImage.setTag(false);
        numText = root.findViewById(R.id.tv_num);
        totalNumListView = root.findViewById(R.id.tv_total_num_list);
        totalNumMapView = root.findViewById(R.id.tv_total_num_map);
        emptyView = root.findViewById(R.id.empty_data);
        emptyView.setView(scrollView, followButton, exportButton, totalNumListView, totalNumMapView);
        // Must come after the recycler, bottomLayout and action views are found above, since
        // setListMode uses them; poiAdapter stays null until this call creates it.
        setListMode(0);
        vipLimitImage = root.findViewById(R.id.im_vip_limit);
        vipLimitImage.setOnClickListener(new DttkMembershipClickListener(this));
        mapLayout = root.findViewById(R.id.layout_map);
        root.findViewById(R.id.layout_map_type).setOnClickListener(new DttkLoadClickListener(this));
        root.findViewById(R.id.tv_export_all).setOnClickListener(new ExportAllClickListener(this));
        mapView = root.findViewById(R.id.map_view);
        aMap = mapView.getMap();
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//设置缩放按钮
        settings.setCompassEnabled(true);//指南针
        settings.setScaleControlsEnabled(true);
        settings.setMyLocationButtonEnabled(true);

        // Turns on the my-location layer with a custom icon centred on the fix, rotating with the
        // device without recentring the camera; location changes go to LocationChangeListener.
        aMap.setMyLocationEnabled(true);
        aMap.addOnMarkerClickListener(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        locationListener = new LocationChangeListener(this);
        aMap.setOnMyLocationChangeListener(locationListener);
        aMap.showMapText(false);
        // MapView needs onCreate with the saved state here; the lifecycle overrides at the end
        // forward the remaining callbacks.
        mapView.onCreate(savedInstanceState);

        typeListView = root.findViewById(R.id.tv_type_list);
        typeMapView = root.findViewById(R.id.tv_type_map);
    }

    /**
     * Each call replaces poiAdapter with a new adapter whose view holders are created with this
     * mode, and passes it the previous adapter's items, so switching modes keeps the loaded
     * results without a new search. Mode 0 hides the bottom bar, mode 1 shows only the follow
     * action and mode 2 only the export action; any other value shows the bar with neither action.
     */
    public final void setListMode(final int mode) {
        listType = mode;
        List<PoiDB> poiList;
        if (poiAdapter == null) {
            poiList = new ArrayList<>();
        } else {
            poiList = poiAdapter.getItems();
        }
        if (mode == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            followOpView.setVisibility(View.GONE);
            exportOpView.setVisibility(View.GONE);
            if (mode == 1) {
                followOpView.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                exportOpView.setVisibility(View.VISIBLE);
            }
        }
        poiAdapter = new RecyclerAdapter<PoiDB>() {
            @Override
            public int getItemViewType(int position, PoiDB poi) {
                return R.layout.cell_sky_poi_item;
            }

            @Override
            public ViewHolder<PoiDB> onCreateViewHolder(View root, int viewType) {
                return new SkyPoiViewHolder(root, mode);
            }
        };
        recycler.setAdapter(poiAdapter);
        poiAdapter.setDataList(poiList);
        poiAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<PoiDB>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, PoiDB poiDB) {
                super.onItemClick(holder, poiDB);
                if (!(holder instanceof SkyPoiViewHolder)) {
                    return;
                }
                int mode = ((SkyPoiViewHolder) holder).mode;
                if (mode == 1) {
                    if (!poiDB.isFollow()) {
                        poiDB.setSelect(!poiDB.isSelect());
                        poiAdapter.notifyItemChanged(holder.getAdapterPosition());
                        updateSelectState();
                    }
                } else if (mode == 2) {
                    poiDB.setSelect(!poiDB.isSelect());
                    poiAdapter.notifyItemChanged(holder.getAdapterPosition());
                    updateSelectState();
                } else {
                    MerchantDetailsActivity.start(mContext, poiDB);
                }
            }
        });
        // Recounts so the checkbox and the count text match the new mode; in mode 0 it returns
        // without touching them.
        updateSelectState();
    }

    /**
     * A visible loadingLayout marks a request in flight: it is shown here before the call and
     * hidden in hideDialogLoading, and any call made while it shows is dropped. For a non-VIP user
     * an offset of 1 or more sends nothing and shows the limit image and the membership dialog;
     * otherwise the limit image is hidden. A search also needs a known location, or only a toast
     * is shown.
     */
    public final void searchPoi(String query, String regionCode, int offset, int radius) {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (offset >= 1 && !UserManager.isVip()) {//分页，vip限制
            if (vipLimitImage.getVisibility() == View.GONE) {
                vipLimitImage.setVisibility(View.VISIBLE);
            }
            OpenMembershipDialog dialog = new OpenMembershipDialog(mContext);
            dialog.show();
            return;
        } else {
            if (vipLimitImage.getVisibility() == View.VISIBLE) {
                vipLimitImage.setVisibility(View.GONE);
            }
        }
        if (aMap.getMyLocation() == null) {
            Application.getInstance().showToast(R.string.dttk_export_location);
            return;
        }
        showLoading();
        loadingLayout.setVisibility(View.VISIBLE);
        // Formats the location as longitude then latitude, the same order showPois parses;
        // longitude 120.15 and latitude 30.28 give "120.15,30.28".
        String location = aMap.getMyLocation().getLongitude() + "," + aMap.getMyLocation().getLatitude();
        ((SearchPresenter) mPresenter).searchAround(query, regionCode, location, radius, offset);
    }

    @Override
    public void showPois(List<Poi> data, int pageNo, int count) {
        this.pageNo = pageNo;
        this.pageCount = count / 25;
        if (count % 25 != 0) {
            pageCount++;
        }
        this.totalCount = count;
        List<PoiDB> poiList = new ArrayList<>();
        for (Poi p : data) {
            PoiDB poiDB = new PoiDB();
            poiDB.setPoiId(p.getId());
            poiDB.setName(p.getName());
            // The address shown and exported joins getPname, getCityname, getAdname and
            // getAddress, separated by single spaces.
            poiDB.setAddress(String.format("%s %s %s %s", p.getPname(), p.getCityname(), p.getAdname(), p.getAddress()));
            poiDB.setCity(p.getCityname());
            poiDB.setWebsite(p.getWebsite());
            poiDB.setType(p.getType());
            poiDB.setPhone(p.getTel());
            try {
                String location = p.getLocation();
                if (!TextUtils.isEmpty(location)) {
                    // Location text is longitude first, so "120.15,30.28" becomes LatLng(30.28,
                    // 120.15). Text that is malformed or has only one part throws, the exception
                    // is caught, LatLng stays unset and the item is still added.
                    String[] sp = location.split(",");
                    poiDB.setLatLng(new LatLng(Double.parseDouble(sp[1]), Double.parseDouble(sp[0])));//lat,lon
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cast truncates, so a distance of 123.9 is stored as 123.
            poiDB.setDistance((int) p.getDistance());
            // Each photo URL is followed by a semicolon, so URLs a and b give "a;b;" and no photos
            // give an empty string.
            StringBuilder sb = new StringBuilder();
            for (Photo photo : p.getPhotos()) {
                sb.append(photo.getUrl()).append(";");
            }
            poiDB.setPhotos(sb.toString());
            poiList.add(poiDB);
        }
        // Page 1 replaces the list; any other page is appended to it.
        if (this.pageNo == 1) {
            poiAdapter.clear();
        }
        poiAdapter.add(poiList);
        // ok or error is chosen from the adapter's total item count, not from this page alone, so
        // an empty later page keeps the list on screen.
        if (poiAdapter.getItemCount() > 0) {
            emptyView.ok();
            updateSelectState();
            // This holds only on the last page, so the no-more footer appears once everything has
            // been loaded, and goes again when a new search shows an earlier page.
            if (this.pageCount == this.pageNo) {
                noMoreLayout.setVisibility(View.VISIBLE);
            } else {
                noMoreLayout.setVisibility(View.GONE);
            }
            AppUtils.highlightCount(totalNumListView, totalCount);
            AppUtils.highlightCount(totalNumMapView, totalCount);
        } else {
            emptyView.error();
        }
        // hideDialogLoading clears the in-flight flag so the next searchPoi can run; toggleMapView
        // then rebuilds the markers if the map is showing.
        hideDialogLoading();
        toggleMapView();
    }

    @Override
    public void showTypes(List<SelectItem> data) {
        hideDialogLoading();
        selectItems = data;
        SelectTypeActivity.start(getActivity(), null, data, 22);
    }

    @Override
    public void onFirstInit() {
        super.onFirstInit();
        // Runs once on first init and hands a LocationUpdateRunnable to AppUtils.runWithLocation.
        AppUtils.runWithLocation(new LocationUpdateRunnable(this));
    }

    /**
     * Follow and export modes exclude each other: the export button is reset to its label and a
     * false tag first, and then the follow tag is flipped. A tag of false becomes true, the label
     * reads cancel and mode 1 is set; the next call flips it back to browse mode 0.
     */
    public final void toggleFollowMode() {
        exportButton.setText(R.string.sky_export);
        exportButton.setTag(false);
        boolean follow = !(Boolean) followButton.getTag();
        if (follow) {
            followButton.setText(R.string.cancel);
            setListMode(1);
        } else {
            followButton.setText(R.string.sky_follow);
            setListMode(0);
        }
        followButton.setTag(follow);
    }

    /**
     * Mirror of toggleFollowMode: it resets the follow button first, then flips the export tag
     * between mode 2 and browse mode 0.
     */
    public final void toggleExportMode() {
        followButton.setText(R.string.sky_follow);
        followButton.setTag(false);
        boolean export = !(Boolean) exportButton.getTag();
        if (export) {
            exportButton.setText(R.string.cancel);
            setListMode(2);
        } else {
            exportButton.setText(R.string.sky_export);
            setListMode(0);
        }
        exportButton.setTag(export);
    }

    /**
     * Mode 1 counts only rows that are not followed; mode 2 counts every row. The checkbox is
     * ticked only when every counted row is selected and at least one is, so an empty list or a
     * list where every row is followed stays unticked with a count of 0.
     */
    public final void updateSelectState() {
        List<PoiDB> poiList = poiAdapter.getItems();
        boolean selectAll = true;
        selectedCount = 0;
        if (listType == 1) {
            for (PoiDB poi : poiList) {
                if (!poi.isFollow()) {
                    if (poi.isSelect()) {
                        selectedCount++;
                    } else {
                        selectAll = false;
                    }
                }
            }
        } else if (listType == 2) {
            for (PoiDB poi : poiList) {
                if (!poi.isSelect()) {
                    selectAll = false;
                } else {
                    selectedCount++;
                }
            }
        } else {
            return;
        }
        if (selectAll && selectedCount > 0) {
            selectAllImage.setTag(true);
            selectAllImage.setImageResource(R.mipmap.icon_checkbox_selected);
        } else {
            selectAllImage.setTag(false);
            selectAllImage.setImageResource(R.mipmap.icon_checkbox);
        }
        // The colour span runs from the first space up to, but not including, the last space, so
        // the format string must put the count between two spaces; "a 12 b" colours " 12".
        String content = String.format(getString(R.string.customer_select_num), selectedCount);
        SpannableString spString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.orange));
        spString.setSpan(span, content.indexOf(" "), content.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numText.setText(spString);
    }

    public final void toggleMapView() {
        // A true tag shows the map layout and rebuilds the markers, and
        // false shows the list. This method only applies the current tag and writes the same value
        // back; it never flips it.
        boolean showMap = (boolean) dataTypeView.getTag();
        if (showMap) {
            listLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
            dataTypeView.setImageResource(R.mipmap.icon_dttk_data_type_list);
            showLoading();
            // Clearing the map before adding one marker per adapter item keeps the markers
            // matching the list after every new page or new search.
            aMap.clear();
            List<PoiDB> mapList = poiAdapter.getItems();
            for (PoiDB poi : mapList) {
                // Each marker icon is drawn from an inflated view that holds the place name,
                // anchored at its horizontal centre and 83% of the way down.
                View mapView = View.inflate(mContext, R.layout.view_map_marker, null);
                ((TextView) mapView.findViewById(R.id.tv_name)).setText(poi.getName());
                MarkerOptions options = new MarkerOptions()
                    .position(poi.getLatLng())
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromView(mapView));
                options.anchor(0.5f, 0.83f);
                options.alpha(0.8f);
                // Attaching the PoiDB to the marker lets onMarkerClick open the details for that
                // place.
                aMap.addMarker(options).setObject(poi);
            }
            hideDialogLoading();
        } else {
            listLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            dataTypeView.setImageResource(R.mipmap.icon_dttk_data_type_map);
        }
        dataTypeView.setTag(showMap);
    }

    /**
     * Checks run in order: an empty list shows a toast; no selection without exportAll shows the
     * same toast; a user who is not logged in is sent to login; only then is the file written.
     */
    public final void exportData(final boolean exportAll) {
        if (poiAdapter.getItemCount() == 0) {
            Application.getInstance().showToast(R.string.sky_select_export_data);
            return;
        }
        if (selectedCount <= 0 && !exportAll) {
            Application.getInstance().showToast(R.string.sky_select_export_data);
        } else if (UserManager.isLogin()) {
            showLoading();
            // The file is built in work passed to runOnAsync, and ExportRunnable is posted back
            // through runOnUiThread when writing ends.
            Application.getInstance().runOnAsync(new ExportTask() {
                @Override
                public void run() {
                    // Builds the file name prefix from the last known city, then the region code
                    // and the type code when they are set, each followed by an underscore; city
                    // "Hangzhou" with no region and type "T1" gives "Hangzhou_T1_".
                    String cityName = AppUtils.lastLocation.getCity() + "_";
                    if (!TextUtils.isEmpty(regionCode)) {
                        cityName = cityName + regionCode + "_";
                    }
                    if (!TextUtils.isEmpty(typeCode)) {
                        cityName = cityName + typeCode + "_";
                    }
                    String path = XlsPathHelper.newXlsPath(cityName);
                    // Rows follow adapter order and hold either the selected items or every item
                    // when exportAll is true.
                    List<PoiDB> poiList = poiAdapter.getItems();
                    List<List<String>> exportList = new ArrayList<>();
                    String[] titles = {"公司名称", "电话", "地址", "类型"};
                    for (PoiDB poi : poiList) {
                        if (poi.isSelect() || exportAll) {
                            ArrayList<String> data = new ArrayList<>();
                            data.add(poi.getName());
                            data.add(poi.getPhone());
                            data.add(poi.getAddress());
                            data.add(poi.getType());
                            exportList.add(data);
                        }
                    }
                    // The header goes in first and the rows are appended after it; the four titles
                    // match the row columns in order: name, phone, address, type.
                    ExcelWriter.writeHeaderRow(path, titles);
                    ExcelWriter.appendRows(exportList, path);
                    // ExportRunnable receives this task, whose fragment field reaches the
                    // fragment, together with the path, the whole item list rather than only the
                    // exported rows, and the prefix.
                    ExportRunnable exportRunnable = new ExportRunnable(this, path, poiList, cityName);
                    Application.getInstance().runOnUiThread(exportRunnable);
                }
            });

        } else {
            AppUtils.navigateToLogin(mContext, null);
        }
    }

    /** The export work; ExportRunnable and ExportCallback reach the fragment through it. */
    public abstract class ExportTask implements Runnable {
        public final DttkFragment fragment = DttkFragment.this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            SelectItem item = data.getParcelableExtra("key_result");
            if (requestCode == 22 && item != null) {
                typeCode = item.getCode();
                typeListView.setText(item.getName());
                typeMapView.setText(item.getName());
                initData();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() instanceof PoiDB) {
            PoiDB poi = (PoiDB) marker.getObject();
            MerchantDetailsActivity.start(mContext, poi);
        }
        return true;
    }

    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        loadingLayout.setVisibility(View.GONE);//加载动画隐藏
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (vipLimitImage.getVisibility() == View.VISIBLE) {
            vipLimitImage.setVisibility(View.GONE);
        }
    }

}
