/*
 * Payment callback holding the membership screen; BuyNowClickListener installs one on PayActivity
 * before starting the payment screen.
 */
package app.ui.listener;

import com.privevia.user.payment.ui.PayActivity;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;

public class OpenMembershipPayCallback implements PayActivity.PayCallback {
    public final OpenMembershipActivity activity;
    public OpenMembershipPayCallback(OpenMembershipActivity activity){
        this.activity = activity;
    }

}
