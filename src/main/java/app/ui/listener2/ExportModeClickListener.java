/*
 * Click listener that toggles the fragment's export mode for members. The membership check runs on
 * every click, so the listener stays valid after the user's membership changes.
 */
package app.ui.listener2;

import android.view.View;

import app.dialog.OpenMembershipDialog;
import com.privevia.xunjituoke.fragment.DttkFragment;
import app.core.user.UserManager;

public final class ExportModeClickListener implements View.OnClickListener{

    private final DttkFragment fragment;

    public ExportModeClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Members toggle export mode. Non-members only see the membership dialog, and the mode
        // stays unchanged.
        if (!UserManager.isMember()) {
            OpenMembershipDialog dialog = new OpenMembershipDialog(fragment.mContext);
            dialog.show();
        } else {
            fragment.toggleExportMode();
        }
    }
}
