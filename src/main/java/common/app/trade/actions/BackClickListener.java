/*
 * Click handler for the trade search's back arrow. It finishes the activity, which closes the
 * screen.
 */
package common.app.trade.actions;

import android.view.View;

import com.privevia.xunjituoke.activity.TradeSearchActivity;

/** The back arrow of the trade search: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    public final TradeSearchActivity activity;

    public BackClickListener(TradeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
