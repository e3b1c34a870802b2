package app.ui.listener2;

import android.content.Intent;
import android.net.Uri;

import com.privevia.xunjituoke.fragment.DttkNewFragment;

import java.util.List;
import java.util.Objects;

public final class DttkPermissionCallback implements com.yanzhenjie.permission.Action<List<String>> {
    private final /* synthetic */ DttkNewFragment f$0;

    public /* synthetic */ DttkPermissionCallback(DttkNewFragment dttkNewFragment) {
        this.f$0 = dttkNewFragment;
    }

    /**
     * On denial, opens the system details page for this app, so the permission can be granted
     * there by hand.
     */
    public final void onAction(List<String> obj) {
        DttkNewFragment fragment = this.f$0;
        List list = (List) obj;
        Objects.requireNonNull(fragment);
		// The "package:" URI selects this app's own settings entry.
		Uri packageURI = Uri.parse("package:" + fragment.activity.getPackageName());
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
		intent.addFlags(268435456);
		fragment.activity.startActivity(intent);
    }
}
