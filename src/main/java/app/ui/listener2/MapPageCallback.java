/*
 * Receives one page of nearby-map results for MapNearbyFragment. Both outcomes end the list's
 * refresh and close the loading dialog. On data it enables load-more, appends to or replaces the
 * adapter's list according to append, updates the count text, and puts markers for the whole list
 * on the map. A null page leaves the list untouched.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

import java.util.List;

import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;
import app.remote.callback.TuokeApi;
import app.core.user.UserManager;
import util.AppUtils;

public class MapPageCallback implements TuokeApi.ResultCallback {
    public final MapNearbyFragment mapFragment;
    public final LoadingDialog dialog;
    public final boolean append;

    public MapPageCallback(MapNearbyFragment mapFragment, LoadingDialog dialog, boolean append) {
        this.mapFragment = mapFragment;
        this.dialog = dialog;
        this.append = append;
    }

    @Override
    public void onError(int errorCode, String message) {
        mapFragment.listView.finishRefresh();
        dialog.dismiss();
        CommonUtil.showToast(message);
    }

    @Override
    public void onData(Object data) {
        MapInfoPageDO mipd = (MapInfoPageDO) data;
        mapFragment.listView.finishRefresh();
        dialog.dismiss();
        if (null != mipd) {
            // 开启loadMore
            mapFragment.listView.setLoadMoreEnabled(true);

            // With append (a load-more page) the page is appended to the list; otherwise it
            // replaces the list.
            if (append) {
                // 追加到列表尾部
                MapNearbyFragment.ListAdapter adapter = mapFragment.listAdapter;
                List<MapInfoPageDO.MapInfoDO> list = mipd.list;
                // Appends the page, then redraws the whole list rather than notifying a range
                // insert.
                adapter.dataList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                mapFragment.listAdapter.setDataList(mipd.list);
            }
            // Members see the loaded count over the total, for example "40 / 312"; others see "40
            // / * " with the total hidden.
            if (UserManager.isMember()) {
                // 显示条数信息
                mapFragment.totalSizeView
                        .setText(mapFragment.listAdapter.getDataCount() + " / " + mipd.count);
                // 屏蔽总条数
                if (AppUtils.shouldHideTotalCount()) {
                    // Overrides the text just set, leaving only the loaded count.
                    mapFragment.totalSizeView
                            .setText(mapFragment.listAdapter.getDataCount() + "");
                }
            } else {
                mapFragment.totalSizeView
                        .setText(mapFragment.listAdapter.getDataCount() + " / * ");
            }

            // 标记地图点
            MapNearbyFragment.addMarkers(mapFragment, mapFragment.listAdapter.dataList);
        }

    }
}
