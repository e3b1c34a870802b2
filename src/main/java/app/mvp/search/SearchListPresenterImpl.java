/*
 * Drives a search list screen by fetching category and city option lists and running paged POI
 * searches, passing each result or error message to the SearchListView. Every public method reads
 * the view, calls start(), then hands an anonymous ResultCallback to an asynchronous fetch, so
 * each callback reports to the view captured before the request. Option lists come from AppUtils,
 * and searches go through a new PoiSearchService for each call.
 */
package app.mvp.search;

import app.remote.callback.PoiSearchService;
import app.remote.callback.ResultCallback;
import util.AppUtils;

import com.privevia.base.presenter.BasePresenter;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import java.util.List;

/**
 * 列表接口实现
 */
public class SearchListPresenterImpl extends BasePresenter<SearchListView> implements SearchListPresenter {

    public SearchListPresenterImpl(SearchListView view) {
        super(view);
    }

    @Override
    public void loadTypes() {
        // The view is read once here, so later callbacks use this instance even after the method
        // returns.
        SearchListView view = getView();
        start();
        AppUtils.fetchGaodeTypes(new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Only the message reaches the view; the error code is dropped.
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                List<SelectItem> items = (List<SelectItem>) result;
                view.showTypes(items);
            }
        });
    }

    @Override
    public void loadCities() {
        SearchListView view = getView();
        start();
        AppUtils.fetchGaodeCities(new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                List<SelectItem> items = (List<SelectItem>) result;
                view.showCities(items);
            }
        });
    }

    @Override
    public void searchAround(String keywords, String types, String addressCode, int page) {
        SearchListView view = getView();
        start();
        // Computed before the request so the callback can hand it back. For example, page 2 gives
        // the view next = 3.
        final int next = page + 1;
        ResultCallback poiCallback = new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                SearchPOI searchPOI = (SearchPOI) result;
                // Status 1 (0 is a failure) or infocode 10000 counts as success; otherwise the
                // info text is shown.
                if (searchPOI.getStatus() == 1 || searchPOI.getInfocode() == 10000) {
                    // The view gets this page's POIs, the page to ask for next, and the count
                    // reported by the service.
                    view.showPois(searchPOI.getPois(), next, searchPOI.getCount());
                } else {
                    // A payload that fails both checks still arrives through onSuccess, but the
                    // view gets the service's info text as an error.
                    view.showError(searchPOI.getInfo());
                }
            }
        };

        PoiSearchService service = new PoiSearchService();
        // Requests page itself (the server counts pages from 0); next goes back to the view.
        service.searchPoi(keywords, types, addressCode, page, poiCallback);
    }
}
