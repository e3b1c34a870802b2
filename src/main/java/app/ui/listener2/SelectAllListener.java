/*
 * Checkbox listener that sets the selection flag of each item in the MapNearbyFragment list to the
 * checkbox state, then refreshes the rows and the select-all label.
 */
package app.ui.listener2;

import android.widget.CompoundButton;

import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

public class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final MapNearbyFragment fragment;

    public SelectAllListener(MapNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MapNearbyFragment.ListAdapter adapter = fragment.listAdapter;

        for (MapInfoPageDO.MapInfoDO item : adapter.dataList) {
            item.isSelect = isChecked;
        }
        // The whole list is redrawn because every item may have changed, and updateSelectAllText
        // runs after the flags are set so the label matches them.
        adapter.notifyDataSetChanged();
        adapter.updateSelectAllText();
    }
}
