/*
 * Wraps the trade search activity as the filter panel's FilterTarget. It only holds the activity
 * for the fragment to reach.
 */
package common.app.trade.actions;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.fragment.TradeFilterConditionFragment;

/** Hands the trade search screen to its filter panel. */
public class TradeSearchHolder implements TradeFilterConditionFragment.FilterTarget {
    public final TradeSearchActivity activity;

    public TradeSearchHolder(TradeSearchActivity activity) {
        this.activity = activity;
    }
}
