/*
 * Three cascading lists. Choosing a province fills the city list from its listCity, choosing a
 * city fills the county list, and each choice clears the choices below it. The selection is kept
 * in province, city and county. List positions index straight into provinceList, province.listCity
 * and city.listCounty, so the adapters must always be rebuilt from those same lists. Confirm needs
 * at least a province and passes all three, with city and county possibly null. Cancel and a tap
 * on the bottom area both report onCancel.
 */
package com.privevia.xunjituoke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.CityDO;
import com.privevia.xunjituoke.net.CountyDO;
import com.privevia.xunjituoke.net.ProvinceDO;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtil;

/**
 * Region picker of the trade search: province, then city, then county, each in its own column.
 * A province alone is a valid choice (the whole province); the city and county are optional.
 */
public class TradeSelectCityFragment extends Fragment implements View.OnClickListener {

    public interface Callback {
        void onSelected(ProvinceDO province, CityDO city, CountyDO county);

        void onCancel();
    }

    public Callback callback;
    public List<ProvinceDO> provinceList = new ArrayList<>();
    public ProvinceDO province;
    public CityDO city;
    public CountyDO county;

    public ListView provinceListView, cityListView, countyListView;
    public ArrayAdapter<String> provinceAdapter, cityAdapter, countyAdapter;

    /**
     * Can be called before or after the view exists. Before, it only stores the list, and
     * onViewCreated shows it; after, it redraws at once. A null list becomes an empty one.
     */
    public void setProvinceList(List<ProvinceDO> list) {
        provinceList = list == null ? new ArrayList<>() : list;
        if (provinceAdapter != null) {
            showProvinces();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_select_city, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        provinceListView = view.findViewById(R.id.lv_province);
        cityListView = view.findViewById(R.id.lv_city);
        countyListView = view.findViewById(R.id.lv_county);
        provinceAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_activated_1, new ArrayList<>());
        cityAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_activated_1, new ArrayList<>());
        countyAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_activated_1, new ArrayList<>());
        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);
        countyListView.setAdapter(countyAdapter);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Choosing a province drops any city and county, so a city or county from the
                // previously chosen province is not carried over.
                province = provinceList.get(position);
                city = null;
                county = null;
                showCities();
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Indexes the chosen province's listCity, which is the same list that showCities
                // drew the rows from.
                city = province.listCity.get(position);
                county = null;
                showCounties();
            }
        });
        countyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only records the choice; there is no list below this one to refresh.
                county = city.listCounty.get(position);
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.view_bottom).setOnClickListener(this);
        showProvinces();
    }

    /**
     * Redraws the province rows from provinceList, then cascades to cities and counties so that
     * all three lists match the current selection. The province field itself is kept, so the city
     * list still shows that province's cities.
     */
    private void showProvinces() {
        provinceAdapter.clear();
        for (ProvinceDO p : provinceList) {
            provinceAdapter.add(p.province);
        }
        provinceListView.clearChoices();
        showCities();
    }

    /**
     * Shows an empty list when no province is chosen or the province has no listCity.
     */
    private void showCities() {
        cityAdapter.clear();
        if (province != null && province.listCity != null) {
            for (CityDO c : province.listCity) {
                cityAdapter.add(c.city);
            }
        }
        // Clearing the checked rows stops an old highlight from landing on a row of the new list.
        cityListView.clearChoices();
        showCounties();
    }

    private void showCounties() {
        countyAdapter.clear();
        if (city != null && city.listCounty != null) {
            for (CountyDO c : city.listCounty) {
                countyAdapter.add(c.county);
            }
        }
        countyListView.clearChoices();
    }

    @Override
    public void onClick(View view) {
        // Confirm without a province only shows a toast and keeps the picker open. Any other
        // click, whether cancel or the bottom view, counts as a cancel.
        if (view.getId() == R.id.btn_confirm) {
            if (province == null) {
                CommonUtil.showToast("请选择省份");
                return;
            }
            // With a null callback, neither confirm nor cancel has any effect.
            if (callback != null) {
                callback.onSelected(province, city, county);
            }
        } else if (callback != null) {
            callback.onCancel();
        }
    }
}
