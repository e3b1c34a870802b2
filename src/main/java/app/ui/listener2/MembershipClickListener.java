/*
 * Click handler that starts OpenMembershipActivity using the fragment's mContext field rather than
 * getContext().
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.fragment.MyFragment;

public final class MembershipClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public MembershipClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OpenMembershipActivity.start(fragment.mContext);
    }
}
