/*
 * Closes the unfollow dialog without running its confirm action, so the selected customers are
 * kept.
 */
package app.dialog;

import android.view.View;

public final class UnFollowCancelListener implements View.OnClickListener {
    public final UnFollowDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public UnFollowCancelListener(UnFollowDialog dialog) {
        this.dialog = dialog;
    }
}
