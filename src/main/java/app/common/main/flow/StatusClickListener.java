/*
 * One click handler shared by the overlay's three status rows. It maps the clicked view's id to a
 * status, stores it on the call log and redraws the three checkbox icons so that only the chosen
 * one shows as selected.
 */
package app.common.main.flow;

import android.view.View;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.flow.AddNotesFloatView;

/** Picks the follow-up status of the call in the overlay: 1 跟进, 2 成单, 3 放弃. */
public class StatusClickListener implements View.OnClickListener {
    public final AddNotesFloatView floatView;

    public StatusClickListener(AddNotesFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id other than the completed and give-up rows gives 1, and that includes the
        // follow-up row. For example, a click on layout_give_up gives 3.
        int status = id == R.id.layout_completed_order ? 2 : (id == R.id.layout_give_up ? 3 : 1);
        floatView.callLog.setStatus(status);
        floatView.followUpIcon.setImageResource(status == 1 ? R.mipmap.icon_checkbox_selected : R.mipmap.icon_checkbox);
        floatView.completedIcon.setImageResource(status == 2 ? R.mipmap.icon_checkbox_selected : R.mipmap.icon_checkbox);
        floatView.giveUpIcon.setImageResource(status == 3 ? R.mipmap.icon_checkbox_selected : R.mipmap.icon_checkbox);
    }
}
