/*
 * Dialog button handler that opens the app market page for the plugin package com.we.wstools
 * through UserManager.
 */
package app.call;

import android.content.Context;
import android.content.DialogInterface;

import app.core.user.UserManager;

public class WstoolsMarketDialogListener implements DialogInterface.OnClickListener {

    public final Context context;

    public WstoolsMarketDialogListener(Context context, String requirePlugVersion) {
        // Only the context is stored; the version argument has no effect on what the click does.
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name is fixed, so every click opens the same market entry.
        UserManager.openAppMarket(context, "com.we.wstools");
    }
}
