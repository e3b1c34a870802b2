/*
 * Searches points of interest by keyword, type code and city, and shows the results a page at a
 * time. Searches go through SearchListPresenter. Its callbacks showPois, showTypes and showCities
 * turn replies into PoiDB rows or open the city and type pickers with request codes 18 and 23.
 * onActivityResult then stores the chosen code and restarts the search. A mode field switches
 * among browsing, follow and export. Each switch rebuilds the adapter so the view holders know the
 * mode, and updateSelectState keeps the select-all box and counter in step. Pages after the first
 * need a membership.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.OpenMembershipDialog;
import app.mvp.search.SearchListPresenter;
import app.mvp.search.SearchListPresenterImpl;
import app.mvp.search.SearchListView;
import app.ui.listener.ClearSearchClickListener;
import app.ui.listener.ExportClickListener;
import app.ui.listener.ExportLoginClickListener;
import app.ui.listener.FollowClickListener;
import app.ui.listener.FollowLoginClickListener;
import app.ui.listener.SelectCityClickListener;
import app.ui.listener.SkySearchCategoryClickListener;
import app.ui.listener.SkySearchCloseClickListener;
import app.ui.listener.SkySearchEditorActionListener;
import app.ui.listener.SkySearchMembershipClickListener;
import app.ui.listener.SkySearchScrollListener;
import app.ui.listener.SkySearchSelectAllClickListener;

import app.core.user.UserManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.privevia.base.app.PresenterActivity;
import com.privevia.base.presenter.BaseContract;
import com.privevia.base.widget.EmptyView;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.search.Photo;
import com.privevia.xunjituoke.pojo.search.Poi;
import com.privevia.xunjituoke.viewHolder.SkyPoiViewHolder;

import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SkySearchActivity extends PresenterActivity implements SearchListView {

    public TextView cityText;
    public TextView typeText;
    public EditText keywordEdit;
    public ImageView clearImage;
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public RecyclerView recyclerView;

    public TextView followText;
    public TextView exportText;
    public TextView totalNumText;
    public View loadingView;
    public View noMoreView;
    public EmptyView emptyView;

    public LinearLayout bottomLayout;
    public TextView followOpText;
    public TextView exportOpText;


    public LinearLayout selectAllLayout;
    public ImageView selectAllImage;
    public TextView numText;
    public RecyclerAdapter<PoiDB> poiAdapter;
    public int mode;
    public int selectedCount;

    public String typeCode;
    public String typeName;

    public String cityCode;
    public String cityName;

    public String searchKeyword;

    public List<SelectItem> cityList;
    public List<SelectItem> typeList;

    public int pageIndex;
    public int pageCount;
    public int totalCount;

    public ImageView vipLimitImage;

    /**
     * Hides the soft keyboard through the view's window token, and only when the input method
     * manager reports itself active.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public boolean initArgs(Bundle argments) {
        cityCode = argments.getString("key_city_code");
        cityName = argments.getString("key_city_name");
        cityList = argments.getParcelableArrayList("key_city_list");
        typeCode = argments.getString("key_type_code");
        typeName = argments.getString("key_type_name");
        typeList = argments.getParcelableArrayList("key_type_list");
        searchKeyword = argments.getString("key_keyword");
        return super.initArgs(argments);
    }

    @Override
    public void initData() {
        // Resets paging to 0 and hides both list footers before searching. Hiding loadingView
        // matters because searchPoi returns early while it is visible, so a pull-to-refresh or a
        // new picker choice could otherwise be ignored during a load.
        super.initData();
        pageIndex = DEFAULT_VALUE;
        pageCount = DEFAULT_VALUE;
        totalCount = DEFAULT_VALUE;
        loadingView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
        // A city alone is not enough. Without a keyword or a type, only a tip is shown and any
        // refresh spinner is stopped.
        if (TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(typeCode)) {
            showError(R.string.sky_fill_in_keyword_or_select_type_tips);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            searchPoi(searchKeyword, typeCode, cityCode, pageIndex);
        }
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        return new SearchListPresenterImpl(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        View searchLayout = findViewById(R.id.layout_search);
        setImmersionView(searchLayout);
        setStatusTextColor(false);

        View back = findViewById(R.id.im_back);
        back.setOnClickListener(new SkySearchCloseClickListener(this));

        keywordEdit = findViewById(R.id.edit_key);
        clearImage = findViewById(R.id.im_clear);
        clearImage.setOnClickListener(new ClearSearchClickListener(this));

        keywordEdit.setOnEditorActionListener(new SkySearchEditorActionListener(this));

        keywordEdit.addTextChangedListener(new TextWatcher() {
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

        cityText = findViewById(R.id.tv_city);
        if (!TextUtils.isEmpty(cityCode)) {
            cityText.setText(cityName);
        }

        typeText = findViewById(R.id.tv_type);
        if (!TextUtils.isEmpty(typeCode)) {
            typeText.setText(typeName);
        }

        View layoutCity = findViewById(R.id.layout_city);
        layoutCity.setOnClickListener(new SelectCityClickListener(this));

        View layoutType = findViewById(R.id.layout_type);
        layoutType.setOnClickListener(new SkySearchCategoryClickListener(this));

        followText = findViewById(R.id.tv_follow);
        // The tag stores the follow toggle as a Boolean. toggleFollowMode unboxes it, so it must
        // be set before the first click, and the same holds for the export tag below.
        followText.setTag(false);
        followText.setOnClickListener(new FollowLoginClickListener(this));
        exportText = findViewById(R.id.tv_export);
        exportText.setTag(false);
        exportText.setOnClickListener(new ExportLoginClickListener(this));
        totalNumText = findViewById(R.id.tv_total_num);

        refreshLayout = findViewById(R.id.refresh);
        // Pull-to-refresh restarts from the first page through initData.
        refreshLayout.setOnRefreshListener(this::initData);

        scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new SkySearchScrollListener(this));
        loadingView = findViewById(R.id.layout_loading);
        noMoreView = findViewById(R.id.layout_no_more);

        recyclerView = findViewById(R.id.recycler);

        bottomLayout = findViewById(R.id.layout_bottom);
        followOpText = findViewById(R.id.tv_follow_op);
        exportOpText = findViewById(R.id.tv_export_op);
        followOpText.setOnClickListener(new FollowClickListener(this));
        exportOpText.setOnClickListener(new ExportClickListener(this));

        selectAllLayout = findViewById(R.id.layout_select_all);
        selectAllLayout.setOnClickListener(new SkySearchSelectAllClickListener(this));
        selectAllImage = findViewById(R.id.im_select_all);
        numText = findViewById(R.id.tv_num);
        selectAllImage.setTag(false);

        emptyView = findViewById(R.id.empty_data);
        emptyView.setView(scrollView, followText, exportText, totalNumText);

        // Builds the first adapter. This must come after the recycler, bottom bar and select-all
        // views are looked up, because setMode uses them.
        setMode(MODE_DEFAULT);

        vipLimitImage=findViewById(R.id.im_vip_limit);
        vipLimitImage.setOnClickListener(new SkySearchMembershipClickListener(this));
    }

    /**
     * Only one request runs at a time, tracked by loadingView, which hideDialogLoading hides
     * again. Page 0 is always allowed. Any page of 1 or more from a non-member shows the VIP badge
     * and the membership dialog and sends no request.
     */
    public final void searchPoi(String keywords, String type, String city, int page) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        // pages after the first are reserved for members
        if(page>=1&&!UserManager.isMember()){
            if (vipLimitImage.getVisibility() == View.GONE) {
                vipLimitImage.setVisibility(View.VISIBLE);
            }
            new OpenMembershipDialog(mContext).show();
            return;
        }

        // A request that passes the gate clears the badge left by an earlier blocked attempt.
        if (vipLimitImage.getVisibility() == View.VISIBLE) {
            vipLimitImage.setVisibility(View.GONE);
        }

        loadingView.setVisibility(View.VISIBLE);
        ((SearchListPresenter) mPresenter).searchAround(keywords, type, city, page);
    }

    @Override
    public void showTypes(List<SelectItem> data) {
        hideDialogLoading();
        typeList = data;
        SelectTypeActivity.start(mContext, null, data, 23);
    }


    @Override
    public void showPois(List<Poi> data, int pageIndex, int totalCount) {
        this.pageIndex = pageIndex;
        this.pageCount = totalCount / 25;
        if (totalCount % 25 != 0) {
            this.pageCount++;
        }
        this.totalCount = totalCount;

        List<PoiDB> poiDBList = new ArrayList<>();
        for (Poi poi : data) {
            PoiDB poiDB = new PoiDB();
            poiDB.setPoiId(poi.getId());
            poiDB.setName(poi.getName());
            // The address joins four Poi fields with single spaces, so empty fields leave double
            // spaces.
            poiDB.setAddress(String.format("%s %s %s %s",
                    poi.getPname(), poi.getCityname(), poi.getAdname(), poi.getAddress()));
            poiDB.setCity(poi.getCityname());
            poiDB.setWebsite(poi.getWebsite());
            poiDB.setType(poi.getType());
            String phone = poi.getTel();
            poiDB.setPhone(phone);
            try {
                // location is "longitude,latitude"
                String location = poi.getLocation();
                if (!TextUtils.isEmpty(location)) {
                    String[] split = location.split(",");
                    // LatLng takes latitude first, so the second part comes first. Example:
                    // "116.4,39.9" becomes LatLng(39.9, 116.4). A bad string is swallowed and
                    // leaves the LatLng unset.
                    poiDB.setLatLng(new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
                }
            } catch (Exception e) {

            }
            // The straight-line distance to the current location is cut to a whole number by the
            // int cast.
            poiDB.setDistance((int) AMapUtils.calculateLineDistance(poiDB.getLatLng(), AppUtils.getCurrentLatLng()));
            // Photo URLs are stored as one string, each followed by ';'. Example: two photos give
            // "a;b;", and none gives "".
            StringBuilder photos = new StringBuilder();
            List<Photo> photoList = poi.getPhotos();
            for (Photo photo : photoList) {
                photos.append(photo.getUrl()).append(";");
            }
            poiDB.setPhotos(photos.toString());

            poiDBList.add(poiDB);
        }
        // Only a reply for page index 1 empties the adapter. Every other page is appended to the
        // rows already shown.
        if (this.pageIndex == 1) {
            poiAdapter.clear();
        }
        poiAdapter.add(poiDBList);
        if (poiAdapter.getItemCount() > 0) {
            emptyView.ok();
            updateSelectState();
            // The "no more" footer appears once the returned page equals the computed page count.
            if (pageCount == this.pageIndex) {
                noMoreView.setVisibility(View.VISIBLE);
            }
            AppUtils.highlightCount(totalNumText, this.totalCount);
        } else {
            emptyView.error();
        }
        // Also hides loadingView, which lets searchPoi run again.
        hideDialogLoading();
    }

    @Override
    public void showCities(List<SelectItem> data) {
        hideDialogLoading();
        cityList = data;
        SelectCityActivity.start(mContext, data, 18);
    }

    /**
     * Recounts selectedCount from zero on every call. In browsing mode it returns before touching
     * the select-all box or counter. Follow mode counts only rows not yet followed, and export
     * counts every row. The box is checked only when at least one row was counted and all counted
     * rows are selected. Example: 5 rows, 2 followed and the other 3 selected, gives a checked box
     * and a count of 3. If all 5 are followed, the count is 0 and the box stays unchecked.
     */
    public final void updateSelectState() {
        List<PoiDB> dataList = poiAdapter.getItems();
        boolean isSelectAll = true;
        int count = 0;
        selectedCount = 0;
        switch (mode) {
            case MODE_DEFAULT:
                return;
            case MODE_FOLLOW:
                // items already followed cannot be selected
                for (PoiDB poiDB : dataList) {
                    if (!poiDB.isFollow()) {
                        count++;
                        if (!poiDB.isSelect()) {
                            isSelectAll = false;
                        } else {
                            selectedCount++;
                        }
                    }
                }

                break;
            case MODE_EXPORT:
                for (PoiDB poiDB : dataList) {
                    count++;
                    if (!poiDB.isSelect()) {
                        isSelectAll = false;
                    } else {
                        selectedCount++;
                    }
                }
                break;
            default:
                return;
        }
        if (!isSelectAll||count==0) {
            selectAllImage.setTag(false);
            selectAllImage.setImageResource(R.mipmap.icon_checkbox);
        } else {
            selectAllImage.setTag(true);
            selectAllImage.setImageResource(R.mipmap.icon_checkbox_selected);
        }
        // The formatted text must contain a space before and after the number. The orange span
        // runs from the first space to the last, which colours the number between them.
        String txt = String.format(getString(R.string.customer_select_num), selectedCount);
        SpannableString tString = new SpannableString(txt);
        tString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                txt.indexOf(" "), txt.lastIndexOf(" "), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        numText.setText(tString);
    }

    /**
     * Turning export on or off always clears follow first, so at most one of the two modes is
     * active. While a mode is active its button reads cancel.
     */
    public final void toggleExportMode() {
        followText.setText(R.string.sky_follow);
        followText.setTag(false);
        boolean export = (boolean) exportText.getTag();
        export = !export;
        if (export) {
            exportText.setText(R.string.cancel);
            setMode(MODE_EXPORT);
        } else {
            exportText.setText(R.string.sky_export);
            setMode(MODE_DEFAULT);
        }
        exportText.setTag(export);
    }

    public final void toggleFollowMode() {
        exportText.setText(R.string.sky_export);
        exportText.setTag(false);
        boolean follow = (boolean) followText.getTag();
        follow = !follow;
        if (follow) {
            followText.setText(R.string.cancel);
            setMode(MODE_FOLLOW);
        } else {
            followText.setText(R.string.sky_follow);
            setMode(MODE_DEFAULT);
        }
        followText.setTag(follow);
    }


    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        loadingView.setVisibility(View.GONE);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private final static int MODE_DEFAULT = 0;
    private final static int MODE_FOLLOW = 1;
    private final static int MODE_EXPORT = 2;
    private final static int DEFAULT_VALUE = 0;


    /**
     * Keeps the current rows, or an empty list if no adapter exists yet, and then builds a new
     * adapter. SkyPoiViewHolder gets the mode only through its constructor, so existing holders
     * would keep showing the old mode. Selection flags live on the PoiDB objects, so they carry
     * over. An unknown mode shares the branch below, which shows the bottom bar with both action
     * buttons hidden.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        List<PoiDB> dataList = new ArrayList<>();
        if (poiAdapter != null) {
            dataList = poiAdapter.getItems();
        }
        switch (mode) {
            case MODE_DEFAULT:
                bottomLayout.setVisibility(View.GONE);
                break;
            case MODE_FOLLOW:
            case MODE_EXPORT:
            default:
                bottomLayout.setVisibility(View.VISIBLE);
                followOpText.setVisibility(View.GONE);
                exportOpText.setVisibility(View.GONE);
                if (mode == MODE_FOLLOW) {
                    followOpText.setVisibility(View.VISIBLE);
                } else if (mode == MODE_EXPORT) {
                    exportOpText.setVisibility(View.VISIBLE);
                }
                break;
        }

        poiAdapter = new RecyclerAdapter<PoiDB>() {
            @Override
            public int getItemViewType(int position, PoiDB poiDB) {
                return R.layout.cell_sky_poi_item;
            }

            @Override
            public ViewHolder<PoiDB> onCreateViewHolder(View root, int viewType) {
                return new SkyPoiViewHolder(root, mode);
            }
        };
        recyclerView.setAdapter(poiAdapter);
        poiAdapter.setDataList(dataList);
        poiAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<PoiDB>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder viewHolder, PoiDB data) {
                super.onItemClick(viewHolder, data);
                if (viewHolder instanceof SkyPoiViewHolder) {
                    // The mode is read from the holder, which matches the activity's mode from
                    // when this adapter was built.
                    if (((SkyPoiViewHolder) viewHolder).mode == MODE_FOLLOW) {
                        if (data.isFollow()) {
                            return;
                        }
                        // Only the tapped row is redrawn, and then the select-all box and counter
                        // are recomputed.
                        data.setSelect(!data.isSelect());
                        poiAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                        updateSelectState();
                    } else if (((SkyPoiViewHolder) viewHolder).mode == MODE_EXPORT) {
                        data.setSelect(!data.isSelect());
                        poiAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                        updateSelectState();
                    } else {
                        // In browsing mode, a tap opens the detail screen for that row.
                        MerchantDetailsActivity.start(mContext, data);
                    }
                }
            }
        });
        // The select-all state is refreshed after the adapter swap, because the mode may now count
        // different rows.
        updateSelectState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SelectItem item = data.getParcelableExtra("key_result");
            if (requestCode == 18) {
                cityCode = item.getCode();
                cityText.setText(item.getName());
                initData();
            } else if (requestCode == 23&&item!=null) {
                typeCode = item.getCode();
                typeText.setText(item.getName());
                initData();
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sky_search;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        if (vipLimitImage.getVisibility() == View.VISIBLE) {
            vipLimitImage.setVisibility(View.GONE);
        }
    }
}
