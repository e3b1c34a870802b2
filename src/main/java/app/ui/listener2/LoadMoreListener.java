/*
 * Load-more handler that advances DataFragment.pageIndex and fetches that page, with a
 * PageLoadCallback in append mode so results extend the list.
 */
package app.ui.listener2;

import com.privevia.assemble.widget.RefreshRecyclerView;
import com.privevia.xunjituoke.fragment.DataFragment;
import app.remote.callback.TuokeApi;

public class LoadMoreListener implements RefreshRecyclerView.OnLoadMoreListener {
    public final DataFragment fragment;

    public LoadMoreListener(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // pageIndex is raised before the request because PageLoadCallback compares it with
        // totalpage to set the footer.
        fragment.pageIndex++;
        new TuokeApi().fetchDataPackages(fragment.pageIndex, new PageLoadCallback(fragment, true));
    }
}
