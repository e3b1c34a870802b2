/*
 * Click listener that holds the fragment rather than its context, so the fragment's mContext is
 * read at click time and not when the listener is created.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.fragment.DttkFragment;

public final class DttkMembershipClickListener implements View.OnClickListener {
    public final DttkFragment fragment;
    public DttkMembershipClickListener(DttkFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the membership screen with the fragment's mContext; the clicked view is ignored.
     */
    @Override
    public final void onClick(View it) {
        OpenMembershipActivity.open(fragment.mContext);
    }

}
