/*
 * Opens the membership screen from the search page when clicked, passing the activity's context to
 * OpenMembershipActivity.open.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.activity.SkySearchActivity;

public final class SkySearchMembershipClickListener implements View.OnClickListener {
    public final SkySearchActivity skySearchActivity;

    public SkySearchMembershipClickListener(SkySearchActivity skySearchActivity) {
        this.skySearchActivity = skySearchActivity;
    }

    @Override
    public final void onClick(View v) {
        OpenMembershipActivity.open(skySearchActivity.mContext);
    }
}
