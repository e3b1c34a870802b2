/*
 * Toggles the filter panel in the trade search's popup container. A click while the panel is
 * showing closes it. Otherwise any open city picker is closed first, then the filter fragment is
 * added to fl_popup and flagged as shown.
 */
package common.app.trade.actions;

import android.view.View;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.TradeSearchActivity;

/** The filter label: opens the phone filter panel over the list, or closes it when it is open. */
public class FilterClickListener implements View.OnClickListener {
    public final TradeSearchActivity activity;

    public FilterClickListener(TradeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.filterFragmentShown) {
            TradeSearchActivity.dismissFilterFragment(activity);
            return;
        }
        // Closing the city picker first keeps at most one panel in fl_popup.
        if (activity.cityFragmentShown) {
            TradeSearchActivity.dismissCityFragment(activity);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_popup, activity.filterConditionFragment, "TradeFilterConditionFragment")
                .commitAllowingStateLoss();
        // This flag is what the next click reads to decide whether to close the panel instead of
        // adding it again.
        activity.filterFragmentShown = true;
    }
}
