/*
 * Dialog button handler that closes the dialog and opens the system dialer with the stored number,
 * passed as a tel: URI. The dial action only fills in the number, so the user still places the
 * call.
 */
package app.ui.listener2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.support.kit.util.StringUtil;
import com.privevia.xunjituoke.fragment.MyFragment;

public class PhoneCallListener implements DialogInterface.OnClickListener {

    private final MyFragment fragment;
    private final String phone;

    public PhoneCallListener(MyFragment fragment,String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // 拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse(StringUtil.newStringBuilder("tel:").append(phone).toString());
        intent.setData(data);
        fragment.startActivity(intent);
    }
}
