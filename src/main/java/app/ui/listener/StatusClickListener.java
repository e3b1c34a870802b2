/*
 * Click listener shared by the three status rows of the call-notes screen. It maps the clicked
 * view id to a status, stores it on callLog and checks only that row's image.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.AddCallNotesActivity;

/** Picks the follow-up status of the call: 1 跟进, 2 成单, 3 放弃. */
public class StatusClickListener implements View.OnClickListener {
    public final AddCallNotesActivity activity;

    public StatusClickListener(AddCallNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id other than layout_completed_order or layout_give_up gives 1. For example, a click
        // on layout_give_up sets 3, so only giveUpImage shows icon_checkbox_selected.
        int status = id == R.id.layout_completed_order ? 2 : (id == R.id.layout_give_up ? 3 : 1);
        activity.callLog.setStatus(status);
        activity.followUpImage.setImageResource(status == 1 ? R.mipmap.icon_checkbox_selected : R.mipmap.icon_checkbox);
        activity.completedOrderImage.setImageResource(status == 2 ? R.mipmap.icon_checkbox_selected : R.mipmap.icon_checkbox);
        activity.giveUpImage.setImageResource(status == 3 ? R.mipmap.icon_checkbox_selected : R.mipmap.icon_checkbox);
    }
}
