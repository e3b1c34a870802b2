/*
 * Confirms logout: the dialog is dismissed first, and only then does its onLogout runnable run.
 */
package app.dialog;

import android.view.View;

public final class DialogConfirmListener implements View.OnClickListener {
    public final LogoutDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        dialog.onLogout.run();
    }

    public DialogConfirmListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }
}
