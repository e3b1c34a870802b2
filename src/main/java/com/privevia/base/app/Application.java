/*
 * Sets up app-wide state once per process: the static instance, the context holders read by other
 * code, the LitePal and task databases, and a crash handler that saves each crash's stack trace
 * under CrashPayload's prefs name and key.
 */
package com.privevia.base.app;

import android.content.Context;

import app.common.CommonUtil;
import app.net.config.NetConfig;
import lib.app.config.crash.CrashPayload;
import shared.app.base.global.AppContextHolder;

/**
 * The app's Application: hands out the app context, keeps an uncaught crash for the next start
 * (SplashActivity uploads it) and opens the local databases.
 */
public class Application extends android.app.Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        instance = this;
        Context context = getApplicationContext();
        AppContextHolder.context = context;
        NetConfig.appContext = context;
        org.litepal.LitePal.initialize(context);
        app.task.db.TaskDbManager.getInstance().init(context);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Each crash overwrites the saved trace, so only the last one is kept; the earlier handler
        // still runs afterwards, so the usual crash handling goes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            CommonUtil.putString(CrashPayload.SP_NAME, CrashPayload.SP_KEY, android.util.Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    public void showToast(int resId) {
        CommonUtil.showToast(getString(resId));
    }

    public void runOnAsync(Runnable runnable) {
        app.common.thread.ThreadUtil.runInBackground(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        app.common.thread.ThreadUtil.runOnUiThread(runnable);
    }
}
