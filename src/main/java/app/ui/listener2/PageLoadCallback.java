/*
 * Result callback for one page of data packages. It stops the refresh spinner, hides the load-more
 * view and sets the footer by comparing pageIndex with totalpage. It then appends the page or
 * replaces the list, depending on the append flag.
 */
package app.ui.listener2;

import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.xunjituoke.fragment.DataFragment;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;
import app.common.CommonUtil;
import app.remote.callback.TuokeApi;

public class PageLoadCallback implements TuokeApi.ResultCallback {
    public final DataFragment fragment;
    /**
     * true adds rows after the existing ones, as LoadMoreListener requests; false replaces the
     * adapter's data.
     */
    public final boolean append;

    public PageLoadCallback(DataFragment fragment, boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onData(Object o) {
        DataPackagePageResultDO result = (DataPackagePageResultDO) o;
        fragment.refreshView.swipeRefresh.setRefreshing(false);
        fragment.refreshView.loadMore.hide();

        // 是否还有下一页
        if (fragment.pageIndex >= result.totalpage) {
            // Example: with totalpage 3, pageIndex 3 shows the no-more state while pageIndex 2
            // keeps the more state.
            fragment.refreshView.setFooterStatus(RefreshFooterView.STATE_NO_MORE); // 没有数据了
        } else {
            fragment.refreshView.setFooterStatus(RefreshFooterView.STATE_MORE);
        }

        // 加载
        if (append) {
            fragment.adapter.addData(result.list);
        } else {
            fragment.adapter.setData(result.list);
        }
    }

    @Override
    public void onError(int code, String message) {
        // On error the current list is left untouched; only the spinner, the footer and a toast
        // change.
        fragment.refreshView.swipeRefresh.setRefreshing(false);
        // An error sets the footer to STATE_MORE, the same status used when more pages remain.
        fragment.refreshView.setFooterStatus(RefreshFooterView.STATE_MORE);
        CommonUtil.showToast(message);
    }
}
