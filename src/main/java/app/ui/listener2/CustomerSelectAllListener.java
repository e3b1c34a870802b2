/*
 * Toggles selection of every customer on the current page. If the selected count already equals
 * the page size, all rows are cleared; otherwise all are selected. The list is then redrawn and
 * the fragment's count refreshed.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.List;

public final class CustomerSelectAllListener implements View.OnClickListener {
    private final CustomerFragment fragment;

    public CustomerSelectAllListener(CustomerFragment customerFragment) {
        this.fragment = customerFragment;
    }

    public final void onClick(View view) {
        List<PoiDB> dataSource = fragment.adapters.get(fragment.currentPage).getItems();
        // For example, with 10 rows and 10 selected the tap deselects all; with 7 of 10 selected
        // it selects all ten.
        if (fragment.selectedPois.size() == dataSource.size()) {
            for (PoiDB poi : dataSource) {
                poi.setSelect(false);
            }
        } else {
            for (PoiDB poi : dataSource) {
                poi.setSelect(true);
            }
        }
        fragment.adapters.get(fragment.currentPage).notifyDataSetChanged();
        fragment.updateSelectCount();
    }
}
