/*
 * Opens the category chooser for the search screen. When no types are cached, the presenter is
 * asked to load them. Otherwise the loading dialog is hidden and SelectTypeActivity starts with
 * the cached list and request code 23.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SelectTypeActivity;
import com.privevia.xunjituoke.activity.SkySearchActivity;
import com.privevia.xunjituoke.pojo.SelectItem;

import java.util.List;

import app.mvp.search.SearchListPresenter;

public final class SkySearchCategoryClickListener implements View.OnClickListener {
    public final SkySearchActivity activity;

    public SkySearchCategoryClickListener(SkySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        List<SelectItem> typeList = activity.typeList;
        // A null list and an empty list both count as not yet loaded.
        if (typeList == null || typeList.size() == 0) {
            ((SearchListPresenter) activity.mPresenter).loadTypes();
        } else {
            List<SelectItem> selectedList = activity.typeList;
            activity.hideDialogLoading();
            activity.typeList = selectedList;
            SelectTypeActivity.start(activity.mContext, null, selectedList, 23);
        }
    }
}
