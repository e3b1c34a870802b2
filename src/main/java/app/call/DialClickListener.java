/*
 * Dialog button handler that closes the dialog and then opens the system dialer prefilled with the
 * stored number, through PhoneDialer.dial.
 */
package app.call;

import android.content.Context;
import android.content.DialogInterface;

public class DialClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String phone;

    public DialClickListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PhoneDialer.dial(context, phone);
    }
}
