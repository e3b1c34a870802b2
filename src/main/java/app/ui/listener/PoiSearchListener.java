/*
 * Handles search results for the nearby picker. Each call first closes the progress dialog and
 * ends the refresh. A failed code or a null result then shows a toast and leaves the list as it
 * was. Otherwise each result is wrapped in a PoiItem and bound according to the activity's
 * pageNum.
 */
package app.ui.listener;

import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtil;

/**
 * Fills the nearby-select list with the places found: page 0 replaces the list, later pages are
 * appended, and an empty page ends loading more.
 */
public class PoiSearchListener implements PoiSearchV2.OnPoiSearchListener {
    public final MapNearbySelectActivity activity;

    public PoiSearchListener(MapNearbySelectActivity nearbySelectActivity) {
        this.activity = nearbySelectActivity;
    }

    @Override
    public void onPoiSearched(PoiResultV2 result, int rCode) {
        activity.progressDialog.dismiss();
        activity.recyclerView.finishRefresh();
        // The dialog and the refresh are ended before this check, so a failure never leaves a
        // spinner showing.
        if (rCode != PoiSearchV2.CODE_SUCCESS || result == null) {
            CommonUtil.showToast("搜索失败，请稍后重试");
            return;
        }
        List<MapNearbySelectActivity.PoiItem> items = new ArrayList<>();
        for (PoiItemV2 poiItemV2 : result.getPois()) {
            items.add(new MapNearbySelectActivity.PoiItem(poiItemV2));
        }
        if (activity.pageNum == 0) {
            activity.adapter.setDataList(items);
        } else {
            activity.adapter.addAll(items);
        }
        // Checked after binding, so an empty first page both clears the list and sets the no-more
        // footer.
        if (items.isEmpty()) {
            activity.recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int rCode) {
    }
}
