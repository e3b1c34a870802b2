/*
 * Presenter contract for a list screen that loads category and city choices and runs a paged POI
 * keyword search.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;

public interface SearchListPresenter extends BaseContract.Presenter {

    void loadTypes();

    void loadCities();

    void searchAround(String keywords, String types, String addressCode, int page);

}
