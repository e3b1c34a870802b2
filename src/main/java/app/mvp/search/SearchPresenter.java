/*
 * Presenter contract for a nearby search: load category options, and run a paged POI search
 * limited by radius.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;

public interface SearchPresenter extends BaseContract.Presenter {

    void loadTypes();

    void searchAround(String keywords, String types, String addressCode, int radius, int page);

}
