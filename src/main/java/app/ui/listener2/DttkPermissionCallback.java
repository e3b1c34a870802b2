/*
 * Sends the user to the system app-details settings page for this app, where permissions can be
 * granted by hand. The permission list it receives is not used.
 */
package app.ui.listener2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.privevia.xunjituoke.fragment.DttkNewFragment;

import java.util.List;

public final class DttkPermissionCallback implements com.yanzhenjie.permission.Action<List<String>> {
    private final DttkNewFragment fragment;

    public DttkPermissionCallback(DttkNewFragment dttkNewFragment) {
        this.fragment = dttkNewFragment;
    }

    public final void onAction(List<String> permissions) {
		// The package: scheme URI names the app whose details page opens.
		Uri packageURI = Uri.parse("package:" + fragment.activity.getPackageName());
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
		// FLAG_ACTIVITY_NEW_TASK starts the settings screen in a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.activity.startActivity(intent);
    }
}
