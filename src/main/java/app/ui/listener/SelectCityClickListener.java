/*
 * Opens the city chooser from the search page. When cities are already loaded, they are passed to
 * SelectCityActivity. When the list is null or empty, the presenter is asked to load the cities
 * instead, and this click opens nothing.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SelectCityActivity;
import com.privevia.xunjituoke.activity.SkySearchActivity;
import com.privevia.xunjituoke.pojo.SelectItem;

import java.util.List;

import app.mvp.search.SearchListPresenter;

public final class SelectCityClickListener implements View.OnClickListener {
    public final SkySearchActivity skySearchActivity;

    public SelectCityClickListener(SkySearchActivity skySearchActivity) {
        this.skySearchActivity = skySearchActivity;
    }

    @Override
    public final void onClick(View view) {
        List<SelectItem> cityList = skySearchActivity.cityList;
        // A null list and an empty list both take the loading path.
        if (cityList != null && cityList.size() != 0) {
            List<SelectItem> items = skySearchActivity.cityList;
            // Any loading dialog is hidden before the chooser opens over the search page.
            skySearchActivity.hideDialogLoading();
            skySearchActivity.cityList = items;
            // 18 is the request code
            SelectCityActivity.start(skySearchActivity.mContext, items, 18);
        } else {
            ((SearchListPresenter) skySearchActivity.mPresenter).loadCities();
        }
    }
}
