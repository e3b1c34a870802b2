/*
 * Turns tap-to-dial mode off on click by clearing webDialActive and hiding its layout. This
 * mirrors the off branch of KeypadToggleListener, so the flag and the visibility stay in step.
 */
package app.ffh.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.ffh.FfhActivity;

public class KeypadHideListener implements View.OnClickListener {

    public final FfhActivity activity;

    public KeypadHideListener(FfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webDialActive = false;
        activity.webDialLayout.setVisibility(View.GONE);
    }
}
