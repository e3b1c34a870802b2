/*
 * Opens the membership screen with the dialog's context, then dismisses the dialog; the screen is
 * started before the dialog closes.
 */
package app.dialog;

import android.view.View;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;

public final class MembershipOpenListener implements View.OnClickListener {
    public final OpenMembershipDialog dialog;

    @Override
    public final void onClick(View view) {
        OpenMembershipActivity.open(dialog.getContext());
        dialog.dismiss();
    }

    public MembershipOpenListener(OpenMembershipDialog dialog) {
        this.dialog = dialog;
    }
}
