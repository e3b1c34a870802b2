/*
 * Lets the user pick a region from three linked columns (province, city, county) filled from a
 * province list that loadProvinceData requests when the screen is created. Each column is a
 * RecyclerView. A click on a row clears the isSelect flags in that column's list, marks the row,
 * stores it in selectedProvince, selectedCity or selectedCounty, and fills the next column with
 * the row's children. Binding a selected row also refills the next column, so after a rebind the
 * columns follow the flags. updateSelectionText writes the chosen names into the header. Back,
 * reset and confirm are handled by listeners that receive this activity.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.common.view.LoadingDialog;
import lib.core.common.util.StatusBarHelper;
import app.config.ConfigUtil;
import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;
import app.remote.callback.ListCallback;
import app.remote.callback.ProvinceListTypeRef;
import app.remote.callback.TuokeApi;
import app.ui.listener.CloseClickListener;
import app.ui.listener.ConfirmCitySelectionListener;
import app.ui.listener.MapCityCallback;
import app.ui.listener.ResetCitySelectionListener;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.ProvinceGaodeDO;

public class MapCitySelectActivity extends AppCompatActivity {
    public TextView selectedText;  // 用于显示最终选择的地区
    public RecyclerView provinceList;
    public RecyclerView cityList;
    public RecyclerView countyList;
    public ProvinceAdapter provinceAdapter;
    public CityAdapter cityAdapter;
    public CountyAdapter countyAdapter;
    /**
     * The current choice at each level. Null means that level has not been picked since the level
     * above it last changed. The adapters also record the choice in each item's isSelect flag, and
     * the field and the flag are changed together in every click handler.
     */
    public ProvinceGaodeDO selectedProvince;
    public ProvinceGaodeDO.City selectedCity;
    public ProvinceGaodeDO.County selectedCounty;

    public View btnReset;
    public View btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gaode_city);

        StatusBarHelper.applyStatusBar(this);

        findViewById(R.id.iv_back).setOnClickListener(new CloseClickListener(this));
        selectedText = findViewById(R.id.tv_select_city);
        // The dialog must exist before loadProvinceData runs, because that method shows it right
        // away.
        loadingDialog = new LoadingDialog(this);
        provinceList = findViewById(R.id.recyclerview_province);
        provinceAdapter = new ProvinceAdapter(this);
        provinceList.setLayoutManager(new LinearLayoutManager(this));
        provinceList.setAdapter(provinceAdapter);

        cityList = findViewById(R.id.recyclerview_city);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityAdapter(this);
        cityList.setAdapter(cityAdapter);

        countyList = findViewById(R.id.recyclerview_county);
        countyList.setLayoutManager(new LinearLayoutManager(this));
        countyAdapter = new CountyAdapter(this);
        countyList.setAdapter(countyAdapter);

        btnReset = findViewById(R.id.btn_reset);
        btnConfirm = findViewById(R.id.btn_confirm);

        btnReset.setOnClickListener(new ResetCitySelectionListener(this));
        btnConfirm.setOnClickListener(new ConfirmCitySelectionListener(this));

        // Load province data
        loadProvinceData();
    }


    /**
     * For example, province A and city B with no county give "A > B > ". A province alone gives "A
     * > ", and with nothing chosen the header is set to an empty string.
     */
    public void updateSelectionText() {
        StringBuilder result = new StringBuilder();
        if (selectedProvince != null) {
            result.append(selectedProvince.name).append(" > ");
        }
        if (selectedCity != null) {
            result.append(selectedCity.name).append(" > ");
        }
        if (selectedCounty != null) {
            result.append(selectedCounty.name);
        }
        selectedText.setText(result.toString());
    }

    /**
     * 加载省市区数据
     */
    private void loadProvinceData() {

        // The dialog is shown before the asynchronous POST starts. The address goes through
        // ConfigUtil.resolveUrl, the response is parsed with ProvinceListTypeRef, and the result
        // reaches MapCityCallback through ListCallback and ApiCallbackAdapter, all built on one
        // TuokeApi.
        loadingDialog.show();
        TuokeApi tuokeApi = new TuokeApi();
        MapCityCallback callback = new MapCityCallback(this);

        HttpRequest request = new HttpRequest(ConfigUtil.resolveUrl("http://api.example/basetuoke/feachGaodeCity"), HttpRequest.MODE_POST);
        request.prepare();
        ProvinceListTypeRef typeRef = new ProvinceListTypeRef(tuokeApi);
        ListCallback listCallback = new ListCallback(tuokeApi, callback);
        ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(tuokeApi, listCallback);

        request.typeReference = typeRef;
        request.executeAsync(apiCallback);
    }


    /**
     * Left column. A click puts the province's cities into the middle column and empties the
     * county column.
     */
    public class ProvinceAdapter extends ListBaseAdapter<ProvinceGaodeDO> {

        public ProvinceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int i) {
            View root = holder.getView(R.id.root_view);
            TextView tvTitle = holder.getView(R.id.tv_name);
            ProvinceGaodeDO model = dataList.get(i);
            tvTitle.setText(model.name);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cityAdapter.setDataList(model.list);
                    countyAdapter.clear();
                    // The old city and county flags go first, or picking this province again
                    // would show them selected and refill the county column.
                    if (selectedCity != null) {
                        selectedCity.isSelect = false;
                    }
                    if (selectedCounty != null) {
                        selectedCounty.isSelect = false;
                    }
                    selectedProvince = model;
                    // City and county go back to null so the header shows only the new province
                    // until lower levels are picked again.
                    selectedCity = null;
                    selectedCounty = null;
                    // Clearing every province flag before setting one keeps at most one row
                    // highlighted. notifyDataSetChanged rebinds all rows so the old highlight is
                    // repainted.
                    for (ProvinceGaodeDO m:dataList) {
                        m.isSelect=false;
                    }
                    model.isSelect = true;
                    notifyDataSetChanged();
                    updateSelectionText();
                }
            });

            // Binding a selected province also pushes its cities into the city column, so after
            // any rebind the middle column matches the highlighted province. An unselected row
            // leaves that column as it is.
            if (model.isSelect) {
                root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvTitle.setTextColor(Color.parseColor("#2E6DF1"));
                cityAdapter.setDataList(model.list);
            } else {
                root.setBackgroundColor(Color.parseColor("#f9f9f9"));
                tvTitle.setTextColor(Color.parseColor("#aa000000"));
            }
        }
    }


    /**
     * Middle column. Its rows are the cities of the province last picked or last bound as
     * selected.
     */
    public class CityAdapter extends ListBaseAdapter<ProvinceGaodeDO.City> {

        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int i) {
            View root = holder.getView(R.id.root_view);
            TextView tvTitle = holder.getView(R.id.tv_name);
            ProvinceGaodeDO.City model = dataList.get(i);
            tvTitle.setText(model.name);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears only the county selection and its flag; the chosen province stays.
                    countyAdapter.setDataList(model.list);
                    if (selectedCounty != null) {
                        selectedCounty.isSelect = false;
                    }
                    selectedCity = model;
                    selectedCounty = null;
                    // Only the cities in the list now shown are cleared. One highlighted row
                    // remains after notifyDataSetChanged repaints them.
                    for (ProvinceGaodeDO.City  m:dataList) {
                        m.isSelect=false;
                    }

                    model.isSelect = true;
                    notifyDataSetChanged();
                    updateSelectionText();
                }
            });

            // As with provinces, a selected city refills the county column when it is bound, so
            // the right column follows the highlighted city.
            if (model.isSelect) {
                root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvTitle.setTextColor(Color.parseColor("#2E6DF1"));
                countyAdapter.setDataList(model.list);
            } else {
                root.setBackgroundColor(Color.parseColor("#f6f6f6"));
                tvTitle.setTextColor(Color.parseColor("#aa000000"));
            }
        }
    }

    /**
     * Right column. A pick here is the last step, so it changes only selectedCounty and the county
     * flags and leaves the other columns and fields as they are.
     */
    public class CountyAdapter extends ListBaseAdapter<ProvinceGaodeDO.County> {

        public CountyAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int i) {
            View root = holder.getView(R.id.root_view);
            TextView tvTitle = holder.getView(R.id.tv_name);
            ProvinceGaodeDO.County model = dataList.get(i);
            tvTitle.setText(model.name);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedCounty = model;
                    // The previous county is in this same list, so this loop also clears its flag
                    // before the new row is marked.
                    for (ProvinceGaodeDO.County m:dataList) {
                        m.isSelect=false;
                    }
                    model.isSelect = true;
                    notifyDataSetChanged();
                    updateSelectionText();
                }
            });

            if (model.isSelect) {
                root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvTitle.setTextColor(Color.parseColor("#2E6DF1"));
            } else {
                root.setBackgroundColor(Color.parseColor("#f9f9f9"));
                tvTitle.setTextColor(Color.parseColor("#aa000000"));
            }
        }
    }


    /**
     * 数据加载框
     */
    public LoadingDialog loadingDialog;

    /**
     * Static, so it is shared by every instance of this screen and holds whatever was assigned to
     * it last.
     */
    public static SelectListener selectListener;

    public interface SelectListener {
        void onCitySelect(ProvinceGaodeDO province, ProvinceGaodeDO.City city, ProvinceGaodeDO.County county);
    }
}
