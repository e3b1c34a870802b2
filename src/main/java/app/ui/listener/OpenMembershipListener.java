/*
 * Coupon dialog callback that holds the membership screen it reports to; it declares no handler
 * methods of its own.
 */
package app.ui.listener;

import app.dialog.CouponDialog;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;

public class OpenMembershipListener implements CouponDialog.Callback2 {
    public final OpenMembershipActivity activity;

    public OpenMembershipListener(OpenMembershipActivity activity){
        this.activity = activity;
    }

}
