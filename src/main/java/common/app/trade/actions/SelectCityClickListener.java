/*
 * Toggles the city picker in the trade search's popup container. A click while the picker is
 * showing closes it. Otherwise any open filter panel is closed first, then the city fragment is
 * added to fl_popup and flagged as shown.
 */
package common.app.trade.actions;

import android.view.View;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.TradeSearchActivity;

/** The region label: opens the city picker over the list, or closes it when it is open. */
public class SelectCityClickListener implements View.OnClickListener {
    public final TradeSearchActivity activity;

    public SelectCityClickListener(TradeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.cityFragmentShown) {
            TradeSearchActivity.dismissCityFragment(activity);
            return;
        }
        // Closing the filter panel first keeps at most one panel in fl_popup.
        if (activity.filterFragmentShown) {
            TradeSearchActivity.dismissFilterFragment(activity);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_popup, activity.cityFragment, "TradeSelectCityFragment")
                .commitAllowingStateLoss();
        // This flag is what the next click reads to decide whether to close the picker instead of
        // adding it again.
        activity.cityFragmentShown = true;
    }
}
