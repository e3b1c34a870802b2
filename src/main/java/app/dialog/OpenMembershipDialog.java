/*
 * Membership offer dialog in the loadingDialog style. Tapping the im_vip_ad image opens the
 * membership screen and closes the dialog; the close icon only closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.privevia.xunjituoke.R;

public class OpenMembershipDialog extends Dialog {

    public OpenMembershipDialog(@NonNull Context context) {
        super(context, R.style.loadingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_membership);
        findViewById(R.id.im_vip_ad).setOnClickListener(new MembershipOpenListener(this));
        findViewById(R.id.im_close).setOnClickListener(new MembershipCloseListener(this));
    }

}
