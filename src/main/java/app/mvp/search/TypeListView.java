/*
 * Callbacks a screen implements to receive category and city option lists as SelectItem entries.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;
import com.privevia.xunjituoke.pojo.SelectItem;

import java.util.List;

public interface TypeListView extends BaseContract.View<TypeListPresenter> {

    void showTypes(List<SelectItem> items);

    void showCities(List<SelectItem> items);

}
