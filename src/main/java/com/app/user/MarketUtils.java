/*
 * Passes the context and package name unchanged to UserManager.openAppMarket, adding no checks of
 * its own.
 */
package com.app.user;

import android.content.Context;

import app.core.user.UserManager;

/**
 * Opens an app's page in the installed app store.
 */
public class MarketUtils {

    public static void openMarket(Context context, String packageName) {
        UserManager.openAppMarket(context, packageName);
    }
}
