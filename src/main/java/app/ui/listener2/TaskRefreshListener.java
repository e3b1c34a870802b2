/*
 * Sends both pull-to-refresh and load-more from the task list to TaskFragment.loadData, so the two
 * gestures start the same load.
 */
package app.ui.listener2;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.fragment.TaskFragment;

public class TaskRefreshListener implements RefreshNewRecyclerView.OnRefreshLoadMoreListener {
    public final TaskFragment fragment;
    public TaskRefreshListener(TaskFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore() {
        fragment.loadData();
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
