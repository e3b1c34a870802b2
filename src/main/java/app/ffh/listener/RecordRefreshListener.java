/*
 * Wires pull-to-refresh and load-more on the records list to the same action: reset the recycler
 * view, then call loadCallRecords. The two gestures therefore behave identically, and load-more
 * fetches no separate page.
 */
package app.ffh.listener;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;

public class RecordRefreshListener implements RefreshNewRecyclerView.RefreshListener {

    public final FfhActivity activity;

    public RecordRefreshListener(FfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.recyclerView.reset();
        activity.loadCallRecords();
    }

    @Override
    public void onRefresh() {
        activity.recyclerView.reset();
        activity.loadCallRecords();
    }
}
