/*
 * Lets a tap on the fragment's region label open QuanguoSelectCityActivity, unless
 * fragment.isCollecting is set. Before starting the picker, the click installs a callback that
 * stores the picked province, city and county on the fragment and writes their names, run together
 * with no separator and skipping a null city or county, into selectCityView.
 */
package shared.app.client.listener;

import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.QuanguoSelectCityActivity;
import com.privevia.xunjituoke.fragment.QuanguoFragment;

/**
 * Opens the region picker; the picked province, city and county are kept on the fragment and
 * shown in its label.
 */
public class SelectCityClickListener implements View.OnClickListener {
    public final QuanguoFragment fragment;

    public SelectCityClickListener(QuanguoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isCollecting) {
            return;
        }
        // The callback field is static, so each click replaces the one left by the click before.
        QuanguoSelectCityActivity.callback = (province, city, county) -> {
            fragment.province = province;
            fragment.city = city;
            fragment.county = county;
            StringBuilder sb = new StringBuilder(province.getName());
            if (city != null) {
                sb.append(city.getCityName());
            }
            if (county != null) {
                sb.append(county.getName());
            }
            fragment.selectCityView.setText(sb.toString());
        };
        fragment.startActivity(new Intent(fragment.context, QuanguoSelectCityActivity.class));
    }
}
