/*
 * Runs the dialog's confirm action and only then dismisses it, so an exception from the action
 * leaves the dialog open.
 */
package app.dialog;

import android.view.View;

public final class UnFollowConfirmListener implements View.OnClickListener {
    public final UnFollowDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.onConfirm.run();
        dialog.dismiss();
    }

    public UnFollowConfirmListener(UnFollowDialog dialog) {
        this.dialog = dialog;
    }
}
