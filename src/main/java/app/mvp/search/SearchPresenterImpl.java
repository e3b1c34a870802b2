/*
 * Runs a nearby POI search by posting keywords, types, location, radius and page number to the
 * search endpoint, then turns the parsed SearchPOI into either a page of POIs or an error on the
 * SearchView. It also loads category options through AppUtils. For the search, the request is
 * built first, a StringTypeRef then sets how the reply is parsed, and SearchPoiJsonRelay and
 * ApiCallbackAdapter carry the parsed result to the presenter's callback. All callbacks report to
 * the view captured at the start of the call.
 */
package app.mvp.search;

import app.remote.callback.PoiSearchService;
import app.remote.callback.ResultCallback;
import app.remote.callback.SearchPoiJsonRelay;
import app.remote.callback.StringTypeRef;
import app.net.request.ApiCallbackAdapter;
import app.config.ConfigUtil;
import app.lib.net.http.HttpRequest;
import util.AppUtils;

import com.privevia.base.presenter.BasePresenter;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import java.util.List;

/**
 * 周边搜索接口实现
 */
public class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {

    public SearchPresenterImpl(SearchView view) {
        super(view);
    }

    @Override
    public void loadTypes() {
        SearchView view = getView();
        start();
        AppUtils.fetchGaodeTypes(new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Only the error message is shown; errCode is ignored.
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
    public void searchAround(String keywords, String types, String addressCode, int radius, int page) {
        SearchView view = getView();
        start();
        // next is both sent as the page parameter and returned to the view. A caller passing page
        // 0 therefore requests page 1, and the view is told 1 as the next page.
        final int next = page + 1;
        ResultCallback poiCallback = new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                SearchPOI searchPOI = (SearchPOI) result;
                if (searchPOI.getStatus() == 0 || searchPOI.getInfocode() == 10000) {
                    view.showPois(searchPOI.getPois(), next, searchPOI.getCount());
                } else {
                    view.showError(searchPOI.getInfo());
                }
            }
        };

        PoiSearchService service = new PoiSearchService();
        HttpRequest mGetBuilder = new HttpRequest(ConfigUtil.formatUrl(
                "http://api.example/xunjituoke/surroundingSeach"), HttpRequest.MODE_POST);
        mGetBuilder.addParam("keywords", keywords);
        mGetBuilder.addParam("types", types);
        // The addressCode argument is sent as the location parameter.
        mGetBuilder.addParam("location", addressCode);
        mGetBuilder.addParam("extensions", "all");
        // The offset parameter is fixed at 25 whatever the caller passes.
        mGetBuilder.addParam("offset", String.valueOf(25));
        // radius is sent as given, with no range check here.
        mGetBuilder.addParam("radius", String.valueOf(radius));
        mGetBuilder.addParam("page", String.valueOf(next));
        mGetBuilder.build();

        // StringTypeRef, the relay and the adapter all receive the same service instance created
        // above.
        StringTypeRef stringTypeRef = new StringTypeRef(service);
        SearchPoiJsonRelay dealer = new SearchPoiJsonRelay(service, poiCallback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(service, dealer);
        // The response type is assigned after build() and before send(), so the reply is parsed
        // through StringTypeRef before SearchPoiJsonRelay hands it to poiCallback.
        mGetBuilder.responseType = stringTypeRef;
        mGetBuilder.send(callbackAdapter);
    }
}
