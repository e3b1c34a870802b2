/*
 * Connects the pull-to-refresh of the export-record list to ExportRecordActivity: refresh calls
 * loadRecords(true), and load-more never fetches anything.
 */
package lib.core.main.listener;

import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.activity.ExportRecordActivity;

/**
 * 导出记录下拉刷新：重新加载全部记录。记录一次返回全部，没有下一页。
 */
public class ExportRecordRefreshListener implements RefreshNewRecyclerView.OnRefreshListener {
    public final ExportRecordActivity activity;

    public ExportRecordRefreshListener(ExportRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRecords(true);
    }

    @Override
    public void onLoadMore() {
        // Setting the footer to STATE_NO_MORE ends the load-more state at once, since there is no
        // further page.
        activity.recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
    }
}
