/*
 * Static helpers for the whole app, most of which act through the application context in
 * AppContextHolder rather than the context passed in. All toasts funnel into showToast or
 * showToastLong, which hop to the main thread through ThreadUtil. The preference helpers open a
 * private SharedPreferences file by name on every call. The file helpers build FileProvider URIs
 * under the package name plus ".fileprovider". requestPermissions either answers at once or adds a
 * headless PermissionFragment, which asks the system, reports the answer and then removes itself.
 */
package app.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import app.config.ConfigUtil;
import app.common.thread.ThreadUtil;
import core.kit.common.permission.PermissionCallback;
import shared.app.base.global.AppContextHolder;

/** The app's common helpers: toasts, preferences, clipboard, app info, files, fragments and permissions. */
public class CommonUtil {

    /**
     * Null or empty messages are dropped without a toast. A non-empty message is shown at once
     * when called on the main thread, and is posted there from any other thread.
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ThreadUtil.runOnUiThread(() -> Toast.makeText(AppContextHolder.context, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Unlike showToast, this has no empty check, so a null or empty message still reaches
     * Toast.makeText.
     */
    public static void showToastLong(final String msg) {
        ThreadUtil.runOnUiThread(() -> Toast.makeText(AppContextHolder.context, msg, Toast.LENGTH_LONG).show());
    }

    /**
     * These six wrappers all end in showToast. Error, warning and tip messages therefore look the
     * same, and all follow its empty-message rule.
     */
    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void showErrorToast(String msg) {
        showToast(msg);
    }

    public static void toast(String msg) {
        showToast(msg);
    }

    public static void showErrorMessage(String msg) {
        showToast(msg);
    }

    public static void showWarning(String msg) {
        showToast(msg);
    }

    public static void showTip(String msg) {
        showToast(msg);
    }

    /**
     * Opens the named preference file in private mode on each call. The name is the first argument
     * of every put and get helper below, for example user_config or sp_app_config.
     */
    private static SharedPreferences prefs(String name) {
        return AppContextHolder.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background. A read
     * right after sees the new value, but a crash before the write can lose it.
     */
    public static void putString(String sp, String key, String value) {
        prefs(sp).edit().putString(key, value).apply();
    }

    /**
     * Returns def when the key is absent. UserManager passes null here so that it can tell an
     * empty store from a stored value.
     */
    public static String getString(String sp, String key, String def) {
        return prefs(sp).getString(key, def);
    }

    public static String getSpString(String sp, String key, String def) {
        return getString(sp, key, def);
    }

    public static String getPrefString(String sp, String key, String def) {
        return getString(sp, key, def);
    }

    public static void putInt(String sp, String key, int value) {
        prefs(sp).edit().putInt(key, value).apply();
    }

    public static int getInt(String sp, String key, int def) {
        return prefs(sp).getInt(key, def);
    }

    /**
     * Goes through copyText(Context, String), which ignores its context and always uses the label
     * "text".
     */
    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }

    public static void copyText(Context context, String text) {
        copyText("text", text);
    }

    /**
     * The clipboard service comes from AppContextHolder.context, so any caller can use this
     * without a Context of its own.
     */
    public static void copyText(String label, String text) {
        ClipboardManager cm = (ClipboardManager) AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** Copies the saved anti-block (ffh) account, user_config/ffh_account. */
    public static void copyAccount(Context context) {
        // With an empty default, a missing account and a stored empty string behave the same: both
        // show a toast and copy nothing.
        String account = getString("user_config", "ffh_account", "");
        if (TextUtils.isEmpty(account)) {
            showToast("未绑定账号");
            return;
        }
        copyText(context, account);
        showToast("账号已复制");
    }

    /** The first letter of a name, upper case, or def when it does not start with A-Z. */
    public static char getFirstLetter(String name, char def) {
        if (TextUtils.isEmpty(name)) {
            return def;
        }
        // Only the first char is checked. For example, "bob" gives 'B', while "9x" or a name
        // starting with a Chinese character gives def, because after toUpperCase they fall outside
        // A-Z.
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : def;
    }

    /**
     * Starts the launcher activity of a fixed external package by explicit component. NEW_TASK
     * lets a non-activity context start it. Any failure, such as the package not being installed,
     * becomes a toast.
     */
    public static void openWechat(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast("请先安装微信");
        }
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * On NameNotFoundException an empty PackageInfo is returned. getVersionCode then gives 0 and
     * getVersionName gives null, instead of either one throwing.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * Gives a string such as "Maker Model, Android 10 (29)" built from Build fields. The context
     * argument is not read.
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Reads ANDROID_ID through the application context, not the context passed in.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getChannel(Context context) {
        // Comes from the CHANNEL meta-data in the manifest, or an empty string when there is none.
        return ConfigUtil.getChannel(context);
    }

    public static String getPlatform(Context context) {
        return "android_" + getAppPackage(context);
    }

    /** dp to pixels on this device's screen, rounded, e.g. 24dp at density 2 gives 48. */
    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest int. For example, 10dp
        // at density 1.5 is 15.0, and 15.5 truncates to 15.
        return (int) (dp * AppContextHolder.context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, then divides to two decimals with
     * half-up rounding. For example, 7.0 divided by 3 gives 2.33. A by of 0 makes
     * BigDecimal.divide throw ArithmeticException.
     */
    public static double divide(double value, int by) {
        return new BigDecimal(value).divide(new BigDecimal(by), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Divides as doubles first, then rounds to two places half-up and prints without an exponent.
     * For example, 1234 with unit 1000 gives "1.23". A unit of 0 yields infinity or NaN, and new
     * BigDecimal then throws NumberFormatException.
     */
    public static String formatDistance(double distance, double unit) {
        return new BigDecimal(distance / unit).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens. A null activity is handled the same way.
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * commitAllowingStateLoss does not throw after onSaveInstanceState. The cost is that the
     * change can be lost if the activity's state is later restored.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, String tag, int containerId) {
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * replace removes every fragment already in the container before adding this one, whereas
     * addFragment stacks the new one on top.
     */
    public static void showFragment(FragmentManager manager, Fragment fragment, String tag, int containerId) {
        manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    private static Uri fileUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider". It must match a provider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static String mimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "*/*" : type;
    }

    /**
     * Read permission on the content URI is granted to whichever app handles the intent. If no app
     * handles it, or anything else fails, the user gets a toast instead.
     */
    public static void openFile(Context context, File file, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(context, file), mimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast("没有可以打开此文件的应用");
        }
    }

    /**
     * Unlike openFile, this has no catch, so an exception from getUriForFile or startActivity
     * reaches the caller. The chooser's title is the file's name.
     */
    public static void shareFile(Activity activity, File file, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }

    /**
     * Calls back at once when every permission is held; otherwise asks for them and calls back
     * with the answer.
     */
    public static void requestPermissions(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        // Every permission is checked, and a single missing one is enough to fall through to the
        // request. An empty list counts as granted.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // The callback and the permission list live only in fields. If the system recreates the
        // fragment, they are null, and onCreate then asks for nothing.
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        // The fragment is added with no container, so it has no view. It exists only to receive
        // the permission result, under the tag "permission".
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    /** Asks for the permissions and hands the answer on. */
    public static class PermissionFragment extends Fragment {
        /**
         * Set by requestPermissions before the fragment is added, and read when the result
         * arrives.
         */
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                // Request code 1 is fixed, and onRequestPermissionsResult does not check it.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, which the system delivers when the request is interrupted, counts
            // as denied. Otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            // The fragment removes itself after answering, so each request leaves no fragment
            // behind once the user responds.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
