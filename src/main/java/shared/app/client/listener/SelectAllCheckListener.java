/*
 * Sets isSelect on every row to the box's new state, then redraws all rows and lets the adapter
 * refresh its select-all text.
 */
package shared.app.client.listener;

import android.widget.CompoundButton;

import com.privevia.xunjituoke.fragment.QuanguoFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

/** The select-all box of the nationwide list: ticks or clears every row and recounts. */
public class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QuanguoFragment fragment;

    public SelectAllCheckListener(QuanguoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every checked change, including programmatic setChecked calls, so every row
        // follows the box.
        for (MapInfoPageDO.MapInfoDO info : fragment.listAdapter.dataList) {
            info.isSelect = isChecked;
        }
        fragment.listAdapter.notifyDataSetChanged();
        fragment.listAdapter.updateSelectAllText();
    }
}
