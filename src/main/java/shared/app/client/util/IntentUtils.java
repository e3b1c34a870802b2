/*
 * Static helpers that check phone numbers and start outside activities from any Context. Every
 * start adds FLAG_ACTIVITY_NEW_TASK, which lets a Context that is not an activity start them. Map
 * and app launches go through startApp, so a missing target shows a toast naming the app instead
 * of throwing.
 */
package shared.app.client.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.privevia.base.app.Application;

import java.io.File;
import java.util.regex.Pattern;

import app.common.CommonUtil;
import util.AppUtils;

/**
 * Phone numbers and the outside apps a row can be handed to (dialer, AMap, short-video apps).
 */
public class IntentUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number, e.g. 13812345678; landlines such as
     * 0571-88888888 are not mobile.
     */
    public static boolean isMobile(String phone) {
        // The number is trimmed first, so " 13812345678 " passes. Null fails, and so does
        // 12812345678, whose second digit is below 3.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isFreeMode() {
        return AppUtils.isLimitedChannel();
    }

    /** Opens the dialer with the number filled in. */
    public static void dialPhone(Context context, String phone) {
        // ACTION_VIEW on a tel: URI shows the dialer and places no call, so callPhone below does
        // the same.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phone) {
        dialPhone(context, phone);
    }

    /** {@code <filesDir>/download/<name>}; the folder is made when missing. */
    public static String getDownloadPath(String name) {
        File dir = new File(Application.getInstance().getFilesDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Opens AMap at the place: a route to it when lat/lng are given, otherwise a search for its
     * name.
     */
    public static void openMap(Context context, String name, String lat, String lng) {
        String uri;
        // A route needs both coordinates; if either is empty, the name search is used instead. The
        // name is URI-encoded, while lat and lng go in as given.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            uri = "androidamap://poi?sourceApplication=" + context.getPackageName() + "&keywords=" + Uri.encode(name);
        } else {
            uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName() + "&dlat=" + lat + "&dlon=" + lng
                    + "&dname=" + Uri.encode(name) + "&dev=0&t=0";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package means a missing map app throws ActivityNotFoundException, which
        // startApp catches.
        intent.setPackage("com.autonavi.minimap");
        startApp(context, intent, "高德地图");
    }

    public static void openNavigation(Context context, String name, String lat, String lng) {
        openMap(context, name, lat, lng);
    }

    public static void openDouyin(Context context) {
        openApp(context, "com.ss.android.ugc.aweme", "抖音");
    }

    public static void openKuaishou(Context context) {
        openApp(context, "com.smile.gifmaker", "快手");
    }

    public static void openXiaohongshu(Context context) {
        openApp(context, "com.xingin.xhs", "小红书");
    }

    private static void openApp(Context context, String packageName, String appName) {
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity, so the toast shows without any start attempt.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            CommonUtil.showToast("您还没有安装" + appName);
            return;
        }
        startApp(context, intent, appName);
    }

    private static void startApp(Context context, Intent intent, String appName) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The catch covers an intent that no installed activity can take.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtil.showToast("您还没有安装" + appName);
        }
    }
}
