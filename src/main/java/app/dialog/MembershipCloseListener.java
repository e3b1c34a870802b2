/*
 * Closes the membership offer dialog from its close icon without opening the membership screen.
 */
package app.dialog;

import android.view.View;

public final class MembershipCloseListener implements View.OnClickListener {
    public final OpenMembershipDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public MembershipCloseListener(OpenMembershipDialog dialog) {
        this.dialog = dialog;
    }
}
