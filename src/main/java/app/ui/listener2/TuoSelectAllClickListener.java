/*
 * Flips the selection of every row in the fragment's adapter from a select-all control. The
 * control's tag carries the current all-selected state, and every PoiDB item is set to the
 * opposite value. Then fragment.updateSelectAll runs, and notifyDataSetChanged redraws the rows.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.List;

public final class TuoSelectAllClickListener implements View.OnClickListener{

    private final TuoFragment fragment;

    public TuoSelectAllClickListener(TuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        List<PoiDB> dataList = fragment.adapter.items;
        // A null or empty list changes nothing, and the tag is never read.
        if (dataList == null
                || dataList.size() == 0) {
            return;
        }
        // The tag must hold the current all-selected state as a boolean. When true, every item is
        // cleared; otherwise every item is selected.
        boolean currChecked = (boolean) fragment.selectAllCheck.getTag();
        if (currChecked) {
            List<PoiDB> pois = fragment.adapter.items;
            for (PoiDB poi : pois) {
                poi.setSelect(false);
            }
        } else {
            List<PoiDB> pois = fragment.adapter.items;
            for (PoiDB poi : pois) {
                poi.setSelect(true);
            }
        }
        // This is called after the loop, so it sees every item with its new flag before the rows
        // are redrawn.
        fragment.updateSelectAll();
        fragment.adapter.notifyDataSetChanged();
    }
}
