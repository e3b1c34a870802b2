/*
 * Download button for the missing-plugin dialog built by WplugCallback: clicking closes the dialog
 * and opens a fixed APK address through an ACTION_VIEW intent.
 */
package app.call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class ApkDownloadListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ApkDownloadListener(WplugCallback wplugCallback, String checkKeySnapshot, Context context) {
        // Only the context is kept; it is later used to start the view activity.
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse("https://d.download.example/update/20221027144wsgjx.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // No NEW_TASK flag is added, so the stored context must be one that can start activities
        // on its own.
        context.startActivity(intent);
    }
}
