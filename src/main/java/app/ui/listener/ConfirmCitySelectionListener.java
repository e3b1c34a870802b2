package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.MapCitySelectActivity;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.net.ProvinceGaodeDO;

import app.common.CommonUtil;

/**
 * Confirms the chosen area. Province and city are required, and county is optional.
 */
public class ConfirmCitySelectionListener implements View.OnClickListener {
    public final MapCitySelectActivity citySelectActivity;

    public ConfirmCitySelectionListener(MapCitySelectActivity citySelectActivity) {
        this.citySelectActivity = citySelectActivity;
    }

    @Override
    public void onClick(View v) {
        if (citySelectActivity.selectedProvince != null && citySelectActivity.selectedCity != null) {
            // The citySelectActivity finishes before the callback runs, but its selection fields can still
            // be read afterwards.
            citySelectActivity.finish();
            MapCitySelectActivity.SelectListener callback = MapCitySelectActivity.selectListener;
            if (callback != null) {
                ProvinceGaodeDO province = citySelectActivity.selectedProvince;
                ProvinceGaodeDO.City city = citySelectActivity.selectedCity;
                ProvinceGaodeDO.County county = citySelectActivity.selectedCounty;
                // The registered listener (MapNearbyFragment) shows the label, moves the camera
                // and switches to the city mode.
                callback.onCitySelect(province, city, county);
            }
            return;
        }
        CommonUtil.showToast("\u8bf7\u9009\u62e9\u57ce\u5e02");
    }
}
