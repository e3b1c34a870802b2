/*
 * Callbacks a search list screen implements to receive category options, city options, and one
 * page of POIs with the next page number and total count.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.search.Poi;

import java.util.List;

public interface SearchListView extends BaseContract.View<SearchListPresenter> {

    void showTypes(List<SelectItem> items);

    void showCities(List<SelectItem> items);

    void showPois(List<Poi> pois, int next, int count);

}
