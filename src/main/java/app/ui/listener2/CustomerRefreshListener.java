/*
 * Ties the pull-to-refresh gesture to CustomerFragment, so each swipe-down reloads its data
 * through loadData; this listener does not stop the spinner itself.
 */
package app.ui.listener2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.xunjituoke.fragment.CustomerFragment;

public final class CustomerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CustomerFragment fragment;

    public CustomerRefreshListener(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData();
    }
}
