package app.ui.listener2;

import android.app.Activity;

import android.content.Context;
import android.view.View;

import com.privevia.xunjituoke.activity.SelectCityActivity;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.pojo.SelectItem;

import app.mvp.search.TypeListPresenter;

import java.util.List;

public final class CitySelectClickListener implements View.OnClickListener {
    public final TuoFragment fragment;
    public CitySelectClickListener(TuoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        List<SelectItem> cities = fragment.cities;
        // An empty list is treated like null, and the cities are requested again. That branch needs
        // mPresenter to be a TypeListPresenter, or the cast throws.
        if (cities != null && cities.size() != 0) {
            List<SelectItem> selectionData = fragment.cities;
            fragment.hideDialogLoading();
            fragment.cities = selectionData;
            Activity context = fragment.getActivity();
            // The loading dialog is hidden before the picker opens with the cached list.
            SelectCityActivity.start(context, selectionData, 18);
        } else {
            ((TypeListPresenter)fragment.mPresenter).loadCities();
        }
    }
}
