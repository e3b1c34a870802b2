/*
 * Result callback of one page request of the nearby map list. On data it stops the list's refresh
 * and dismisses the loading dialog, then appends or replaces the adapter's rows, updates the count
 * text and adds markers for all loaded rows. On error it stops the refresh, dismisses the dialog
 * and shows the message. The append flag, fixed at construction, chooses between loading more and
 * a fresh first page.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;
import lib.core.common.view.LoadingDialog;
import app.remote.callback.TuokeApi;
import app.core.user.UserManager;
import util.AppUtils;
import app.common.CommonUtil;

public class MapSurroundPageCallback implements TuokeApi.ResultCallback {
    public final MapNearbyFragment fragment;
    public final LoadingDialog dialog;
    public final boolean append;

    public MapSurroundPageCallback(MapNearbyFragment fragment, LoadingDialog dialog, boolean append) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.append = append;
    }

    @Override
    public void onData(Object o) {
        MapInfoPageDO infoPage = (MapInfoPageDO) o;
        fragment.listView.stopRefresh();
        // The spinner and dialog are cleared before the null check, so a null page never leaves
        // them showing.
        dialog.dismiss();

        if(infoPage == null)
            return;

        // 不空请求更多
        fragment.listView.setLoadMoreEnabled(true);

        // New items go after the rows already loaded.
        if (append) { // 添加到尾部
            MapNearbyFragment.ListAdapter adapter = fragment.listAdapter;
            adapter.dataList.addAll(infoPage.list);
            adapter.notifyDataSetChanged();
        } else {
            fragment.listAdapter.setDataList(infoPage.list);
        }

        // 总数量改变
        if (UserManager.hasFullAccess()) {
            // With full access the text is the loaded count over the server total, so 20 rows of
            // 135 read "20 / 135"; when AppUtils.isTotalHidden is true it is overwritten with
            // "20". Without full access the total shows as a star, as in "20 / * ".
            fragment.totalSizeView.setText(fragment.listAdapter.getDataCount() + " / " + infoPage.count);
            if (AppUtils.isTotalHidden()) {
                fragment.totalSizeView.setText("" + fragment.listAdapter.getDataCount());
            }
        } else {
            fragment.totalSizeView.setText(fragment.listAdapter.getDataCount() + " / " + "* ");
        }

        // Markers are added for the whole item list after the adapter has been updated.
        MapNearbyFragment.addMarkers(fragment, fragment.listAdapter.dataList);
    }

    @Override
    public void onError(int code, String message) {
        fragment.listView.stopRefresh();
        dialog.dismiss();
        CommonUtil.showErrorToast(message);
    }
}
