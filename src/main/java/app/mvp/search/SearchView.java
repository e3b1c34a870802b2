/*
 * Callbacks a nearby search screen implements to receive category options and one page of POIs
 * with the next page number and total count.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.search.Poi;

import java.util.List;

public interface SearchView extends BaseContract.View<SearchPresenter> {

    void showTypes(List<SelectItem> items);

    void showPois(List<Poi> pois, int next, int count);

}
