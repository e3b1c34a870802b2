/*
 * Drives the splash screen's entry flow and two startup network tasks. onCreate loads the remote
 * app config through a cached request, then calls initData, then uploads any crash report saved in
 * shared preferences. initData checks the privacy agreement, checkLoginAndEnter checks the login,
 * and requestPermissionsAndEnter may ask for contact permissions before opening IndexActivity and
 * finishing. The steps chain through callbacks and delays, so the splash finishes on every path
 * except a privacy dialog that is left open.
 */
package com.privevia.xunjituoke.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.common.CommonUtil;
import shared.app.base.global.AppContextHolder;
import core.kit.common.permission.PermissionCallback;
import app.lib.common.util.Logger2;
import app.common.thread.ThreadUtil;
import app.config.ConfigUtil;
import lib.app.config.crash.CrashExecutor;
import lib.app.config.crash.CrashListener;
import lib.app.config.crash.CrashParser;
import lib.app.config.crash.CrashPayload;
import lib.app.config.crash.CrashReporter;
import lib.app.config.remote.ConfigExecutor;
import lib.app.config.remote.ConfigTag;
import lib.app.config.remote.ConfigParser;
import util.AppUtils;
import app.web.config.CmsPageUrls;
import app.net.request.ApiCallbackAdapter;
import app.net.request.AppConfigCallback;
import app.lib.net.http.HttpRequest;
import app.core.user.UserManager;
import lib.app.user.dialog.PrivacyDialog;
import shared.core.user.stat.log.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.xunjituoke.R;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public Activity activity;
    public PrivacyDialog privacyDialog;
    /**
     * Set only in onRestart, so only the first pass through initData waits the 1500 ms splash
     * delay.
     */
    public boolean isRestarted;

    /**
     * Last step of the chain; every branch ends by opening IndexActivity and finishing the splash.
     */
    public void requestPermissionsAndEnter() {
        // The contact permission prompt runs only when remote config key "txl" equals exactly "1";
        // a missing or other value skips straight to IndexActivity.
        if (!"1".equals(ConfigUtil.getValue("txl"))) {
            IndexActivity.start(activity);
            finish();
        } else {
            // Granted and denied lead to the same place, so refusing the contact permissions never
            // blocks entry.
            CommonUtil.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Waits one second on the main thread before leaving the splash.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IndexActivity.start(activity);
                            finish();
                        }
                    }, 1000);
                }

                @Override
                public void onDenied() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IndexActivity.start(activity);
                            finish();
                        }
                    }, 1000);
                }
            }, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        }
    }

    /**
     * A logged-out user must log in or the app closes; a logged-in user goes on after a one-second
     * delay.
     */
    public void checkLoginAndEnter() {
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(this, new LoginV3Activity.LoginCallback() {
                @Override
                public void onCancel() {
                    // 不登录，直接退出
                    finish();
                }

                @Override
                public void onSuccess() {
                    // 登录就进首页
                    requestPermissionsAndEnter();
                }
            });
        } else {
            // This delay, added to initData's 1500 ms, keeps a logged-in, already-agreed user on
            // the splash for about 2.5 seconds on first launch.
            ThreadUtil.runDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermissionsAndEnter();
                }
            }, 1000);
        }
    }

    /**
     * Needs activity to be set first, since the dialog is built with it, which is why onCreate
     * assigns it before calling this.
     */
    public final void initData() {
        // A missing preference reads as false, so a first install always shows the privacy dialog.
        boolean agreed = AppContextHolder.context.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).getBoolean("is_agree", false);
        if (!agreed) {
            // The dialog is built once and kept in the field, so a restart shows the same instance
            // again.
            if (privacyDialog == null) {
                synchronized (SplashActivity.class) {
                    if (privacyDialog == null) {
                        privacyDialog = new PrivacyDialog(activity, "http://cms.vendor.example/content/page?id=266", CmsPageUrls.TERMS_OF_USE_AND_PRIVACY_POLICY_URL_ANDROID, new PrivacyDialog.PrivacyCallback() {
                            @Override
                            public void agree() {
                                checkLoginAndEnter();
                            }

                            @Override
                            public void refuse() {
                                finish();
                            }
                        });
                    }
                }
            }
            // Not cancelable, so the user has to choose agree (continue to login) or refuse
            // (finish).
            privacyDialog.setCancelable(false);
            privacyDialog.show();
        } else {
            // A restart skips the delay, because the splash layout has already been shown once.
            if (isRestarted) {
                checkLoginAndEnter();
            } else {
                ThreadUtil.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkLoginAndEnter();
                    }
                }, 1500);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, because the privacy dialog and IndexActivity.start both take
        // this field.
        activity = this;
        setContentView(R.layout.activity_splash);

        // 从url加载app config
        ConfigExecutor configExecutor = new ConfigExecutor();
        // The config endpoint gets the app package and the fixed key "appConfig"; the response is
        // handled by the parser and callback wired below.
        HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://cms.vendor.example/api/appConfigEncrypt"), HttpRequest.MODE_CACHED);
        String packageName = CommonUtil.getAppPackage(AppContextHolder.context);
        String strKey = "appConfig";
        request.addParam("package", packageName);
        request.addParam("key", strKey);
        Logger2.info("package: " + packageName);
        Logger2.info("key: " + strKey);
        Logger2.info("loadAppConfig : " + request.execute().toString());
        ConfigParser parser = new ConfigParser(configExecutor);
        ConfigTag configTag = new ConfigTag(configExecutor);
        AppConfigCallback appConfigCallback = new AppConfigCallback(configExecutor, configTag);
        request.parser = parser;
        JSONObject config = request.executeAsync(appConfigCallback);

        // Starts the entry flow without waiting for the async config result;
        // requestPermissionsAndEnter reads "txl" later, after the dialog or delays.
        initData();


        LogUtil.log("开屏页");
        // 上传一下 crash 信息
        if (CrashReporter.instance == null) {
            CrashReporter.instance = new CrashReporter();
        }
        CrashReporter crashReporter = CrashReporter.instance;
        // Defaults to an empty string, so with no saved crash nothing is uploaded.
        String crashInfo = CommonUtil.getSpString(CrashPayload.SP_NAME, CrashPayload.SP_KEY, "");
        if (!TextUtils.isEmpty(crashInfo)) {
            String deviceInfo = CommonUtil.getDeviceInfo(crashReporter.context);
            CrashExecutor crashExecutor = new CrashExecutor();
            String userId = crashReporter.userId;
            String userPhone = crashReporter.userPhone;
            CrashPayload crashPayload = new CrashPayload(crashReporter);
            // The POST sends the reporter's user id and phone, app package, name, version code and
            // name, device info and the saved crash text.
            HttpRequest crashRequest = new HttpRequest(ConfigUtil.buildUrl("https://matrix.partner.example/user/addCrash"), HttpRequest.MODE_POST);
            String appPackage = CommonUtil.getAppPackage(AppContextHolder.context);
            String appName = CommonUtil.getAppName(AppContextHolder.context);
            String versionCode = String.valueOf(CommonUtil.getVersionCode(AppContextHolder.context));
            String versionName = CommonUtil.getVersionName(AppContextHolder.context);
            crashRequest.addParam("user_id", userId);
            crashRequest.addParam("user_phone", userPhone);
            crashRequest.addParam("app_package", appPackage);
            crashRequest.addParam("app_name", appName);
            crashRequest.addParam("version_code", versionCode);
            crashRequest.addParam("version_name", versionName);
            crashRequest.addParam("device_info", deviceInfo);
            crashRequest.addParam("crash_info", crashInfo);
            CrashParser crashParser = new CrashParser(crashExecutor);
            CrashListener crashListener = new CrashListener(crashExecutor, crashPayload);
            ApiCallbackAdapter apiResultCallback = new ApiCallbackAdapter(crashExecutor, crashListener);
            crashRequest.parser = crashParser;
            // CrashListener gets the CrashPayload, so the result is handled together with the
            // stored payload.
            crashRequest.executeAsync(apiResultCallback);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Set before initData so the restart pass skips the 1500 ms delay.
        isRestarted = true;
        initData();
    }
}
