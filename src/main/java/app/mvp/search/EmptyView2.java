/*
 * View contract that adds no methods and gives Object as its presenter type.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;

public interface EmptyView2 extends BaseContract.View<Object> {

}
