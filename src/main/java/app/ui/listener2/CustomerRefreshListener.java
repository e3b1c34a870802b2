package app.ui.listener2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.xunjituoke.fragment.CustomerFragment;

/**
 * Pull-to-refresh on the customer list reloads it through CustomerFragment.loadData.
 */
public final class CustomerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CustomerFragment customerFragment;

    public CustomerRefreshListener(CustomerFragment customerFragment) {
        this.customerFragment = customerFragment;
    }

    @Override
    public final void onRefresh() {
        CustomerFragment fragment = customerFragment;
        fragment.loadData();
    }
}
