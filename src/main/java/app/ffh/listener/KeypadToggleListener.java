/*
 * Toggles tap-to-dial mode, keeping the visibility of webDialLayout and the webDialActive flag in
 * step.
 */
package app.ffh.listener;

import android.view.View;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;

import app.common.CommonUtil;

public class KeypadToggleListener implements View.OnClickListener {

    public final FfhActivity activity;

    public KeypadToggleListener(FfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as hidden; an INVISIBLE layout takes the else branch and is set to
        // GONE.
        if (activity.webDialLayout.getVisibility() == View.GONE) {
            // performClick runs the close-keyboard view's own click handler before the layout
            // appears. The toast then says tap-to-dial is on, and fetchWebDial is called last.
            activity.findViewById(R.id.iv_close_keyboard).performClick();
            activity.webDialLayout.setVisibility(View.VISIBLE);
            activity.webDialActive = true;
            CommonUtil.showToast("点拨模式开启");
            activity.fetchWebDial();
        } else {
            activity.webDialLayout.setVisibility(View.GONE);
            activity.webDialActive = false;
        }
    }
}
