/*
 * Drives paging for the nearby results list. Load-more raises pageNum by one and searches again.
 * Refresh sets pageNum to 0 before searching. Both depend on searchNearby reading pageNum from the
 * activity.
 */
package app.ui.listener;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

public class MapNearbyPagingListener implements RefreshNewRecyclerView.OnLoadMoreListener {
    public final MapNearbySelectActivity mapActivity;

    public MapNearbyPagingListener(MapNearbySelectActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onLoadMore() {
        ++mapActivity.pageNum;
        MapNearbySelectActivity.searchNearby(mapActivity);
    }

    @Override
    public void onRefresh() {
        mapActivity.pageNum = 0;
        MapNearbySelectActivity.searchNearby(mapActivity);
    }
}
