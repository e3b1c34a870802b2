/*
 * Starts a new nearby keyword search on every text change. The text is copied into the activity's
 * keyword. An empty keyword only shows a prompt toast. Otherwise the category is cleared, the city
 * is taken from the last location if one exists, paging restarts and searchNearby runs.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privevia.xunjituoke.activity.MapNearbySelectActivity;

import app.common.CommonUtil;

public class MapNearbyKeywordWatcher implements TextWatcher {
    public final MapNearbySelectActivity mapActivity;

    public MapNearbyKeywordWatcher(MapNearbySelectActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mapActivity.keyword = mapActivity.keywordInput.getText().toString();
        if (TextUtils.isEmpty(mapActivity.keyword)) {
            CommonUtil.showToast("请输入关键词");
            // Returning here leaves category, city and pageNum unchanged, and no search runs.
            return;
        }
        mapActivity.category = "";
        if (mapActivity.location != null) {
            mapActivity.city = mapActivity.location.getCityCode();
        }
        // Resetting to 0 makes each new keyword start from the first page instead of continuing
        // the old paging.
        mapActivity.pageNum = 0;
        MapNearbySelectActivity.searchNearby(mapActivity);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
