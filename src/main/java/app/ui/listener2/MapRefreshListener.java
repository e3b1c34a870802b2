/*
 * Refresh and load-more handler for MapNearbyFragment: load-more advances fragment.page and calls
 * search(true), while refresh resets page and calls search(false).
 */
package app.ui.listener2;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;

public class MapRefreshListener implements RefreshNewRecyclerView.OnRefreshLoadListener {
    public final MapNearbyFragment fragment;

    public MapRefreshListener(MapNearbyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.search(true);
    }

    /**
     * 重新加载
     */
    @Override
    public void onRefresh() {
        // Pages count from 0 here, so after a refresh the first load-more asks for page 1.
        fragment.page = 0;
        fragment.search(false);
    }
}
