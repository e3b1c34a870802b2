/*
 * Dialog button handler that closes the dialog and, only when UserManager.checkLogin() returns
 * true, opens FfhActivity with the number in the "extra_phone" extra; otherwise the click just
 * dismisses the dialog.
 */
package app.call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.privevia.xunjituoke.activity.ffh.FfhActivity;

import app.core.user.UserManager;

public class FfhCallListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String phone;

    public FfhCallListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (UserManager.checkLogin()) {
            Intent intent = new Intent(context, FfhActivity.class);
            // FfhActivity has to read the number back with this same key.
            intent.putExtra("extra_phone", phone);
            context.startActivity(intent);
        }
    }
}
