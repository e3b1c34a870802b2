/*
 * Closes the logout dialog from its cancel control without running onLogout.
 */
package app.dialog;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final LogoutDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissClickListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }
}
