/*
 * Presenter with no actions of its own, tied to an EmptyView2 through the BasePresenter
 * constructor.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;
import com.privevia.base.presenter.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyView2> implements BaseContract.Presenter {
    public EmptyPresenter(EmptyView2 view) {
        super(view);
    }
}
