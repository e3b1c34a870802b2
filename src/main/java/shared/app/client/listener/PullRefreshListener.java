/*
 * Both callbacks only adjust the shared fragment.page counter and then call loadData, so the page
 * is always set before the load starts.
 */
package shared.app.client.listener;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.fragment.DatapackageFragment;

/** Pull-down reloads the first page of the packages; reaching the end loads the next one. */
public class PullRefreshListener implements RefreshNewRecyclerView.OnRefreshListener {
    public final DatapackageFragment fragment;

    public PullRefreshListener(DatapackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pages count from 0.
        fragment.page = 0;
        fragment.loadData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before loading, e.g. after pages 0 and 1 a load-more asks for page 2.
        fragment.page++;
        fragment.loadData();
    }
}
