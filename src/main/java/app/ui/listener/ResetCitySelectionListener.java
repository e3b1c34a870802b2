/*
 * Resets the city picker to no selection. The selected province, city and county lose their
 * isSelect flags, the province list redraws, and the city and county lists are emptied. The three
 * selection fields are then nulled and the summary text is refreshed.
 */
package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.xunjituoke.activity.MapCitySelectActivity;
import com.privevia.xunjituoke.net.ProvinceGaodeDO;

public class ResetCitySelectionListener implements View.OnClickListener {
    public final MapCitySelectActivity citySelectActivity;

    public ResetCitySelectionListener(MapCitySelectActivity citySelectActivity) {
        this.citySelectActivity = citySelectActivity;
    }

    @Override
    public void onClick(View v) {
        ProvinceGaodeDO province = citySelectActivity.selectedProvince;
        if (province != null) {
            // The flag lives on the shared data object, so it must be cleared before the reference
            // is dropped, or the row would still draw as selected.
            province.isSelect = false;
        }
        RecyclerView.Adapter provinceAdapter = citySelectActivity.provinceAdapter;
        if (provinceAdapter != null) {
            // Only the province list is redrawn; the city and county lists are cleared instead,
            // because they hold children of the old province.
            provinceAdapter.notifyDataSetChanged();
        }
        ProvinceGaodeDO.County county = citySelectActivity.selectedCounty;
        if (county != null) {
            county.isSelect = false;
        }
        ListBaseAdapter countyAdapter = citySelectActivity.countyAdapter;
        if (countyAdapter != null) {
            countyAdapter.clear();
        }
        ProvinceGaodeDO.City city = citySelectActivity.selectedCity;
        if (city != null) {
            city.isSelect = false;
        }
        ListBaseAdapter cityAdapter = citySelectActivity.cityAdapter;
        if (cityAdapter != null) {
            cityAdapter.clear();
        }
        // The fields are nulled last so the steps above can still reach the old objects;
        // ConfirmCitySelectionListener then finds no province or city and asks for a city.
        citySelectActivity.selectedProvince = null;
        citySelectActivity.selectedCity = null;
        citySelectActivity.selectedCounty = null;
        citySelectActivity.updateSelectionText();
    }
}
