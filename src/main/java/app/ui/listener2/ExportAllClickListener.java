/*
 * Click listener that gates exporting on membership: UserManager.isMember decides between showing
 * OpenMembershipDialog with the fragment's context and calling exportData with true. Membership is
 * checked on every click, so a user who becomes a member can export with the same listener.
 */
package app.ui.listener2;

import android.view.View;

import app.dialog.OpenMembershipDialog;
import com.privevia.xunjituoke.fragment.DttkFragment;
import app.core.user.UserManager;

public final class ExportAllClickListener implements View.OnClickListener{

    private final DttkFragment fragment;

    public ExportAllClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Non-members only see the membership dialog. Members start exportData with the argument
        // true.
        if (!UserManager.isMember()) {
            OpenMembershipDialog dialog = new OpenMembershipDialog(fragment.mContext);
            dialog.show();
            return;
        }
        fragment.exportData(true);
    }
}
