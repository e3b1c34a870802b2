package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MapCitySelectActivity;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.fragment.MapNearbyFragment$CityClickListener$CityListener;
import com.privevia.xunjituoke.net.ProvinceGaodeDO;

import app.common.CommonUtil;

/**
 * Confirms the chosen area. Province and city are required, and county is optional.
 */
public class ConfirmCitySelectionListener implements View.OnClickListener {
    public final MapCitySelectActivity activity;

    public ConfirmCitySelectionListener(MapCitySelectActivity citySelectActivity) {
        this.activity = citySelectActivity;
    }

    @Override
    public void onClick(View v) {
        MapCitySelectActivity citySelectActivity = this.activity;
        if (citySelectActivity.selectedProvince != null && citySelectActivity.selectedCity != null) {
            // The activity finishes before the callback runs, but its selection fields can still
            // be read afterwards.
            citySelectActivity.finish();
            MapCitySelectActivity.CitySelectCallback callback = MapCitySelectActivity.citySelectCallback;
            if (callback != null) {
                ProvinceGaodeDO province = citySelectActivity.selectedProvince;
                ProvinceGaodeDO.City city = citySelectActivity.selectedCity;
                ProvinceGaodeDO.County county = citySelectActivity.selectedCounty;
                // The cast assumes the registered callback is the listener from MapNearbyFragment.
                // Any other CitySelectCallback implementation throws ClassCastException here.
                MapNearbyFragment$CityClickListener$CityListener cityListener = (MapNearbyFragment$CityClickListener$CityListener) callback;
                MapNearbyFragment fragment = cityListener.this$1.this$0;
                fragment.selectedProvince = province;
                fragment.selectedCity = city;
                fragment.selectedCounty = county;
                // Text shown as "province > city > county"
                StringBuilder builder = new StringBuilder();
                // For example, with province "A", city "B" and no county, the text is "A > B".
                if (province != null) {
                    builder.append(province.name);
                }
                if (city != null) {
                    builder.append(" > ");
                    builder.append(city.name);
                }
                if (county != null) {
                    builder.append(" > ");
                    builder.append(county.name);
                }
                // Both fields were checked before the activity finished, so the text is set and
                // the city view is shown (VISIBLE 0, nearby INVISIBLE 4).
                if (fragment.selectedProvince != null && fragment.selectedCity != null) {
                    fragment.locationText.setText(builder);
                    fragment.locationMode = 2;
                    fragment.cityModeView.setVisibility(0);
                    fragment.nearbyModeView.setVisibility(4);
                }
            }
            return;
        }
        CommonUtil.showToast("\u8bf7\u9009\u62e9\u57ce\u5e02");
    }
}
