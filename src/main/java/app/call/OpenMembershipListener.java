/*
 * Positive button for the not-VIP dialog: it closes the dialog and opens the membership screen.
 */
package app.call;

import android.content.Context;
import android.content.DialogInterface;

import com.privevia.xunjituoke.activity.OpenMembershipActivity;

public class OpenMembershipListener implements DialogInterface.OnClickListener {

    public final Context context;

    public OpenMembershipListener(WplugCallback wplugCallback, Context context) {
        // Only the context is kept; it is the one passed on to OpenMembershipActivity.open.
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is closed first, so it is already gone when the membership screen opens.
        OpenMembershipActivity.open(context);
    }
}
