/*
 * Shows whether the PLUG_PACKAGE app is installed and which version it has, re-read each time the
 * screen resumes, and opens it from a button. openPlug checks membership, then installation, then
 * version against REQUIRE_PLUG_VERSION. It stops at the first failed check after telling
 * wplugCallback, and launches the plugin only when all three pass. Versions are compared
 * numerically, one dotted part at a time.
 */
package com.privevia.biz_base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.user.UserManager;

import com.privevia.xunjituoke.R;

/**
 * 微信工具箱: opens the WeChat toolbox plugin app. A non-member, a missing plugin or a plugin older
 * than REQUIRE_PLUG_VERSION is handed to the static callback, which the caller sets before
 * starting this screen.
 */
public class WplugActivity extends AppCompatActivity {

    public static final String PLUG_PACKAGE = "com.we.wstools";
    public static final String REQUIRE_PLUG_VERSION = "1.0.0";

    /**
     * Static, so every instance shares it and it stays set after this screen closes. When it is
     * null, a failed check ends silently.
     */
    public static Callback wplugCallback;

    public TextView statusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wplug);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusView = findViewById(R.id.tv_plug_status);
        findViewById(R.id.tv_open_plug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlug();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so coming back after installing or updating the plugin refreshes
        // the status text.
        String version = getPlugVersion(this);
        statusView.setText(version == null ? "插件未安装" : "插件已安装：" + version);
    }

    /**
     * Members with an up-to-date plugin go straight into it; every other case goes to the callback.
     */
    public final void openPlug() {
        // Order matters here: a non-member hears onNotVip even when the plugin is also missing.
        if (!UserManager.isVip()) {
            if (wplugCallback != null) {
                wplugCallback.onNotVip(this);
            }
            return;
        }
        String version = getPlugVersion(this);
        if (version == null) {
            if (wplugCallback != null) {
                wplugCallback.onPlugMissing(this, PLUG_PACKAGE);
            }
            return;
        }
        // Any installed version below REQUIRE_PLUG_VERSION, such as 0.9, counts as outdated; an
        // equal or newer version passes.
        if (compareVersion(version, REQUIRE_PLUG_VERSION) < 0) {
            if (wplugCallback != null) {
                wplugCallback.onPlugOutdated(this, REQUIRE_PLUG_VERSION);
            }
            return;
        }
        // Null when the package has no launchable activity, in which case nothing happens.
        Intent intent = getPackageManager().getLaunchIntentForPackage(PLUG_PACKAGE);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * @return the installed plugin's version name, or null when it is not installed
     */
    public static String getPlugVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(PLUG_PACKAGE, 0);
            // A null versionName comes back as a non-null empty name, so callers still treat the
            // plugin as installed. Only NameNotFoundException means it is missing.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is after "1.9").
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped to split on literal dots.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Runs to the longer list and fills missing parts with 0, so 1.2 equals 1.2.0. Comparing
        // 1.10 with 1.9 compares 10 with 9 and returns 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parseInt(pa[i]) : 0;
            int vb = i < pb.length ? parseInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            // Drops every non-digit first, so 2-beta reads as 2. A part with no digits, or one too
            // large for an int, becomes 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * What the toolbox does when it cannot open the plugin.
     */
    public interface Callback {
        /** The user is not a member. */
        default void onNotVip(Context context) {
        }

        /** The plugin app is not installed; checkKey is the package that was looked for. */
        default void onPlugMissing(Context context, String checkKey) {
        }

        /** The installed plugin is older than requirePlugVersion. */
        default void onPlugOutdated(Context context, String requirePlugVersion) {
        }
    }
}
