/*
 * Runs a nearby search from the refresh button. The search uses a fixed category set when no
 * keyword is typed, and the keyword with an empty category otherwise. The city comes from the last
 * location when one exists. The progress dialog is shown, paging restarts at 0, and the keyboard
 * is hidden 1000 ms later.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;

public class MapNearbyRefreshClickListener implements View.OnClickListener {
    public final MapNearbySelectActivity mapActivity;

    public MapNearbyRefreshClickListener(MapNearbySelectActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onClick(View v) {
        // 搜索附近
        mapActivity.keyword = mapActivity.keywordInput.getText().toString();
        // With an empty keyword, the built-in |-separated category list gives the search a filter
        // even though nothing was typed.
        if (TextUtils.isEmpty(mapActivity.keyword)) {
            mapActivity.category = "餐饮服务|商务住宅|生活服务";
        } else {
            mapActivity.category = "";
        }
        if (mapActivity.location != null) {
            mapActivity.city = mapActivity.location.getCityCode();
        }
        mapActivity.progressDialog.show();
        mapActivity.pageNum = 0;
        MapNearbySelectActivity.searchNearby(mapActivity);

        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                // 隐藏键盘
                CommonUtil.hideKeyboard(mapActivity.activityRef);
            }
        }, 1000L);

    }
}
