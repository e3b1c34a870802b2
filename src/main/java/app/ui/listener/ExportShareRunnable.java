/*
 * Shares an exported file and then finishes the export flow. It builds a URI for the file, hands
 * it to the share helper, shows how many items were exported, toggles the search page's export
 * mode and hides the loading dialog.
 */
package app.ui.listener;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.privevia.base.app.Application;
import com.privevia.base.util.LocalShare;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.SkySearchActivity;

import java.io.File;

public final class ExportShareRunnable implements Runnable {
    public final SkySearchActivity skySearchActivity;
    public final String filePath;

    public ExportShareRunnable(SkySearchActivity skySearchActivity, String filePath) {
        this.skySearchActivity = skySearchActivity;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        Uri uri;
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a provider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(skySearchActivity.mContext, "com.privevia.xunjituoke.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        LocalShare.shareFile(skySearchActivity.mContext, uri);
        Application.getInstance().showToast(String.format(skySearchActivity.getString(R.string.sky_export_num_format), skySearchActivity.selectedCount));
        skySearchActivity.toggleExportMode();
        skySearchActivity.hideDialogLoading();
    }
}
