/*
 * Opens the system chooser to send one file's content URI to another app.
 */
package com.privevia.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a local file to the system share sheet. */
public class LocalShare {

    public static void shareFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type is always this spreadsheet type, whatever the file is.
        intent.setType("application/vnd.ms-excel");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享文件");
        // NEW_TASK lets a non-Activity context start the chooser; the read grant lets the receiver
        // open the URI.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
