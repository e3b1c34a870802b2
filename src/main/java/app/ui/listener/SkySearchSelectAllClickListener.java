/*
 * Toggles the selection of every search result. The select-all image's tag holds the current
 * all-selected flag: when it is true, every item is cleared, and otherwise every item is selected.
 * updateSelectState and a list redraw then follow.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.SkySearchActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.List;

public final class SkySearchSelectAllClickListener implements View.OnClickListener {
    public final SkySearchActivity activity;

    public SkySearchSelectAllClickListener(SkySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must already hold a Boolean, because a missing tag would fail when it is
        // unboxed.
        boolean isSelectAll = (boolean) activity.selectAllImage.getTag();
        List<PoiDB> poiDbs = activity.poiAdapter.getItems();
        if (isSelectAll) {
            // true表示所有时勾选状态，切换成所有非勾选状态
            for (PoiDB poiDb : poiDbs) {
                poiDb.setSelect(false);
            }
        } else {
            // 设置成所有勾选状态
            for (PoiDB poiDB : poiDbs) {
                poiDB.setSelect(true);
            }
        }
        activity.updateSelectState();
        activity.poiAdapter.notifyDataSetChanged();
    }
}
