/*
 * Click listener that gates the fragment's follow-mode toggle behind UserManager.isMember, which
 * is read on each click. The membership dialog uses the fragment's mContext, read at click time.
 */
package app.ui.listener2;

import android.view.View;

import app.dialog.OpenMembershipDialog;
import com.privevia.xunjituoke.fragment.DttkFragment;
import app.core.user.UserManager;

public final class FollowModeClickListener implements View.OnClickListener{

    private final DttkFragment fragment;

    public FollowModeClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only membership is checked here. Non-members get the membership dialog and return early;
        // only members reach toggleFollowMode.
        if (!UserManager.isMember()) {
            OpenMembershipDialog dialog = new OpenMembershipDialog(fragment.mContext);
            dialog.show();
            return;
        }
        fragment.toggleFollowMode();
    }
}
