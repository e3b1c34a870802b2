/*
 * Receives the city picker's result. It stores province, city and county on the activity, builds
 * the label text from them, closes the picker and runs a new search. A cancel only closes the
 * picker.
 */
package common.app.trade.actions;

import android.text.TextUtils;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.fragment.TradeSelectCityFragment;
import com.privevia.xunjituoke.net.CityDO;
import com.privevia.xunjituoke.net.CountyDO;
import com.privevia.xunjituoke.net.ProvinceDO;

/** A region was picked: kept on the screen, shown in the label, and the search runs for it. */
public class SelectCityCallback implements TradeSelectCityFragment.Callback {
    public final TradeSearchActivity activity;

    public SelectCityCallback(TradeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ProvinceDO province, CityDO city, CountyDO county) {
        activity.selectedProvince = province;
        activity.selectedCity = city;
        activity.selectedCounty = county;
        // A null province starts the label empty. A city with the same name as the province is not
        // repeated, so province X with city X and county Y gives XY, while province A, city B,
        // county C gives ABC.
        String text = province == null ? "" : province.province;
        if (city != null && !TextUtils.equals(city.city, text)) {
            text = text + city.city;
        }
        if (county != null) {
            text = text + county.county;
        }
        activity.selectCityView.setText(text);
        TradeSearchActivity.dismissCityFragment(activity);
        // The search runs after the selected fields are set, so it uses the new region.
        activity.search();
    }

    @Override
    public void onCancel() {
        TradeSearchActivity.dismissCityFragment(activity);
    }
}
