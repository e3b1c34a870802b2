/*
 * Select-all checkbox handler. It sets isSelect on every item of the adapter's data list to the
 * box's new state, then asks the adapter to recount the selection.
 */
package common.app.trade.actions;

import android.widget.CompoundButton;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.net.TradeDataDO;

/** The select-all box: ticks or clears every row of the list and refreshes the count. */
public class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final TradeSearchActivity activity;

    public SelectAllCheckedListener(TradeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (TradeDataDO data : activity.adapter.mDataList) {
            data.isSelect = isChecked;
        }
        // Items are changed in place, so the count shown is stale until the adapter recounts.
        activity.adapter.updateSelectedCount();
    }
}
