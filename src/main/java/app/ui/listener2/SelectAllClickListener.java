/*
 * Select-all toggle for DttkFragment: the Boolean tag on selectAllImage decides whether every POI
 * in the adapter is deselected or selected.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.DttkFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.List;

public final class SelectAllClickListener implements View.OnClickListener {
    public final DttkFragment fragment;

    public SelectAllClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Precondition: the tag must already hold a Boolean, since unboxing a null tag throws.
        boolean isAllSelected = (boolean) fragment.selectAllImage.getTag();

        List<PoiDB> pois = fragment.poiAdapter.getItems();
        if (isAllSelected) {
            for (PoiDB poi : pois) {
                poi.setSelect(false);
            }
        } else {
            for (PoiDB poi : pois) {
                poi.setSelect(true);
            }
        }

        // updateSelectState runs after the flags change so it reads the new state; then the list
        // is redrawn.
        fragment.updateSelectState();
        fragment.poiAdapter.notifyDataSetChanged();
    }
}
