/*
 * Merges a batch of new results into DttkNewFragment. They join pendingPois and go to the top of
 * the list adapter, then the view scrolls to the top and the total count text is refreshed.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.DttkNewFragment;

import java.util.List;

import util.AppUtils;

public class DttkAddResultsRunnable implements Runnable {
    public final DttkNewFragment dttkNewFragment;
    public final List results;

    public DttkAddResultsRunnable(DttkNewFragment dttkNewFragment, List results) {
        this.dttkNewFragment = dttkNewFragment;
        this.results = results;
    }

    @Override
    public void run() {
        dttkNewFragment.pendingPois.addAll(results);
        // 新结果插入列表头部
        DttkNewFragment.ListAdapter adapter = dttkNewFragment.listAdapter;
        int size = results.size();
        // Notifies only when addAll reports a change, so an empty batch fires no insert event.
        if (adapter.items.addAll(0, results)) {
            adapter.notifyItemRangeInserted(0, size);
        }
        dttkNewFragment.recyclerView.scrollToPosition(0);
        AppUtils.highlightCount(dttkNewFragment.totalNumText, dttkNewFragment.listAdapter.items.size());
    }
}
