/*
 * Presenter contract for loading category and city option lists.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;

public interface TypeListPresenter extends BaseContract.Presenter {

    void loadTypes();

    void loadCities();

}
