/*
 * Closes the membership screen when its close control is clicked, by finishing the activity given
 * at construction.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;

public final class OpenMembershipCloseClickListener implements View.OnClickListener {
    public final OpenMembershipActivity membershipActivity;

    public OpenMembershipCloseClickListener(OpenMembershipActivity membershipActivity) {
        this.membershipActivity = membershipActivity;
    }

    @Override
    public final void onClick(View v) {
        membershipActivity.finish();
    }
}
