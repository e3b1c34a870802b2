/*
 * Loads category and city option lists for a TypeListView through AppUtils, showing each list or
 * the error message on the view. Both methods capture the view and call start() before the
 * asynchronous fetch, and their callbacks report to that captured view.
 */
package app.mvp.search;

import app.remote.callback.ResultCallback;
import util.AppUtils;

import com.privevia.base.presenter.BasePresenter;
import com.privevia.xunjituoke.pojo.SelectItem;

import java.util.List;

/**
 * 类型接口实现
 */
public class TypeListPresenterImpl extends BasePresenter<TypeListView> implements TypeListPresenter {

    public TypeListPresenterImpl(TypeListView view) {
        super(view);
    }

    @Override
    public void loadTypes() {
        TypeListView view = getView();
        start();
        AppUtils.fetchGaodeTypes(new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The error code is dropped; only errMsg reaches the view.
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to a list of SelectItem and handed over without filtering or
                // copying here.
                List<SelectItem> items = (List<SelectItem>) result;
                view.showTypes(items);
            }
        });
    }

    @Override
    public void loadCities() {
        TypeListView view = getView();
        start();
        // This mirrors loadTypes, except it uses the city fetch and showCities.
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
}
