/*
 * Static helpers used across the app. They cover device and ROM checks from Build fields or
 * getprop output, and channel and config flags built on ConfigUtil. They also do little-endian
 * byte packing for shorts, ints and doubles, date formatting, and two lookup requests posted
 * through HttpRequest. The rest are Kotlin-style checks and RxJava error routing. The only shared
 * state the shown methods use is lastLocation, read by runWithLocation and getCurrentLatLng.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.CommonUtil;
import app.config.ConfigUtil;
import app.call.LocationCallback;
import app.remote.callback.ListRelay;
import app.remote.callback.PoiSearchService;
import app.remote.callback.ResultCallback;
import app.remote.callback.ResultListRelay;
import app.remote.callback.SelectItemListTypeRef;
import app.remote.callback.SelectItemTypeRef;
import app.web.config.CmsPageUrls;
import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.privevia.base.app.Application;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.SelectItem;

import jxl.Cell;
import jxl.CellReferenceHelper;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicLong;

import jxl.common.AssertionFailed;

import kotlin.Result;

public class AppUtils {

    public static String cachedLabel;
    public static String cachedDetail;
    /**
     * When this is non-null, runWithLocation runs its task at once and getCurrentLatLng converts
     * it to a LatLng.
     */
    public static AMapLocation lastLocation;

    /**
     * 返回当前系统属性prop，异常返回null。
     */
    public static String getSystemProperty(String prop) {

        BufferedReader reader = null;
        try {
            // Runs the getprop command and keeps only the first output line. readLine gives null
            // when the process prints nothing.
            Process process = Runtime.getRuntime().exec("getprop " + prop);
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (IOException e) {
            Log.e("RomUtils", "Unable to read sysprop " + prop, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("RomUtils", "Exception while closing InputStream", e);
                }
            }
        }
    }

    public static long parseTimestamp(String time) {

        // Parses in the default time zone. Text that cannot be parsed with the pattern returns 0,
        // so 0 also marks a failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            Date date = sdf.parse(time);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format accepts the long millisecond value as a Number.
        return formatter.format(System.currentTimeMillis());
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(System.currentTimeMillis());
    }

    public static void writeShort(final int value, final byte[] targets, final int offset) {
        // Little-endian, low byte first: 0x1234 puts 0x34 at offset and 0x12 at offset+1. Bits
        // above 16 are dropped.
        targets[offset] = (byte) (value & 0xff);
        targets[offset + 1] = (byte) ((value & 0xff00) >> 8);
    }

    public static void fetchGaodeTypes(final ResultCallback<List<SelectItem>> callback) {

        PoiSearchService service = new PoiSearchService();
        String url = ConfigUtil.buildUrl("http://api.example/app/fecthGaodeType");

        HttpRequest httpRequest = new HttpRequest(url, HttpRequest.MODE_POST);
        httpRequest.prepare();
        SelectItemTypeRef type = new SelectItemTypeRef(service);
        ResultListRelay internalCallback = new ResultListRelay(service, callback);
        // The wrappers nest outward: callback inside ResultListRelay inside ApiCallbackAdapter,
        // and only the outermost one is handed to send.
        ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(service, internalCallback);
        // typeRef is set before send. fetchGaodeCities differs only in URL, in using
        // SelectItemListTypeRef and in wrapping with ListRelay.
        httpRequest.typeRef = type;
        httpRequest.send(apiCallback);
    }

    public static boolean isIntentResolvable(Intent intent, Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();
        // True when at least one activity matches. MATCH_DEFAULT_ONLY counts only activities
        // accepting CATEGORY_DEFAULT, which are the ones an implicit startActivity can reach.
        // hasActivityForIntent runs the same query.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    public static boolean hasActivityForIntent(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static boolean isPugongyingChannel() {
        // Exact, case-sensitive comparison, so a null channel gives false.
        return "pugongying".equals(ConfigUtil.getChannel(Application.getInstance()));
    }

    public static boolean isWechatPluginEnabled() {

        // The checks run in order: the pugongying channel is always on, then the oppo channel is
        // always off. Only other channels consult the wechat_plug config.
        if (isPugongyingChannel()) {
            return true;
        }
        if ("oppo".equals(ConfigUtil.getChannel(Application.getInstance()))) {
            return false;
        }
        boolean wechatPluginEnabled = false;
        String wechatPlugin = ConfigUtil.getConfigValue("wechat_plug");
        // Only the exact string "1" enables it. Null or any other value stays false.
        if ("1".equals(wechatPlugin)) {
            wechatPluginEnabled = true;
        }
        return wechatPluginEnabled;
    }

    public static void navigateToLogin(Context context, LoginV3Activity.LoginCallback successCallback) {

        CommonUtil.showToast("您还没有登录，请先登录");
        String privacyUrl = CmsPageUrls.privacyUrl;
        // The static fields are assigned before startActivity, so they already hold the callback
        // and URLs when the activity is launched. A later call replaces the earlier callback.
        LoginV3Activity.loginCallback = successCallback;
        LoginV3Activity.agreementUrl = "http://cms.example/content/page?id=266";
        LoginV3Activity.privacyUrl = privacyUrl;
        context.startActivity(new Intent(context, LoginV3Activity.class));
    }

    public static final int floorMod(int value, int other) {
        // Java % keeps the sign of value, so adding other moves a negative remainder into range.
        // For -7 and 3, -7 % 3 is -1, giving 2. For a positive other the result lies in
        // 0..other-1, and other 0 throws ArithmeticException.
        int r = value % other;
        return r >= 0 ? r : r + other;
    }

    public static final long floorModLong(long value, long other) {
        // Same sign rule as floorMod, for long values.
        long r = value % other;
        return r >= 0 ? r : r + other;
    }

    public static void onErrorUncaught(Throwable e) {
        // A null error is replaced by a NullPointerException, so the handler always receives a
        // Throwable.
        if (e == null) {
            e = new NullPointerException(
                    "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean causedByNpe = false;
            boolean causedByCompositeEx = e instanceof OnErrorNotImplementedException;
            boolean causedByIllegalState = e instanceof MissingBackpressureException;
            if (causedByIllegalState || e instanceof IllegalStateException || e instanceof NullPointerException) {
                causedByNpe = true;
            }
            boolean causedByIllelegalArg = e instanceof IllegalArgumentException;
            boolean causedByComposite = e instanceof CompositeException;
            // OnErrorNotImplementedException, MissingBackpressureException, IllegalStateException,
            // NullPointerException, IllegalArgumentException and CompositeException pass through
            // unchanged. Anything else is wrapped, so an IOException reaches the handler as an
            // UndeliverableException whose cause is that IOException.
            if (!causedByCompositeEx
                    && !causedByIllegalState
                    && !causedByNpe
                    && !causedByIllelegalArg
                    && !causedByComposite) {
                e = new UndeliverableException(e);
            }
        }

        e.printStackTrace();
        // The error goes straight to the current thread's uncaught-exception handler rather than
        // being thrown to the caller.
        Thread currentThread = Thread.currentThread();
        currentThread
                .getUncaughtExceptionHandler()
                .uncaughtException(currentThread, e);
    }

    public static void readCursorString(Cursor cursor) {
        // An empty cursor is left untouched. Otherwise the cursor is moved to its first row, which
        // changes its position for the caller.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int type = cursor.getType(0);
            if (type != Cursor.FIELD_TYPE_NULL && type != Cursor.FIELD_TYPE_BLOB) {
                cursor.getString(0);
            }
        }
    }

    public static final char getSingleChar(char[] $this$single) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        // Succeeds only for exactly one element. Length 0 throws NoSuchElementException, length 2
        // or more throws IllegalArgumentException, and a null array fails the parameter check
        // first.
        switch ($this$single.length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return $this$single[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    public static void runWithLocation(Runnable runnable) {
        // With a cached location the task runs at once on the calling thread and no request is
        // made.
        if (lastLocation != null) {
            runnable.run();
            return;
        }
        AMapLocationClient locationClient;
        try {
            locationClient = new AMapLocationClient(Application.getInstance());
            // The listener receives both the client and the task. From here on, whether and when
            // the task runs depends on LocationCallback.
            locationClient.setLocationListener(new LocationCallback(locationClient, runnable));
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(1000);
            locationOption.setNeedAddress(true);
            // Mock locations are refused, and with the cache disabled below each result is a new
            // reading rather than a stored fix.
            locationOption.setMockEnable(false);
            locationOption.setHttpTimeOut(30000);
            locationOption.setLocationCacheEnable(false);
            locationClient.setLocationOption(locationOption);

            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void throwIfFatal(Throwable t) {
        // Rethrows VirtualMachineError, ThreadDeath and LinkageError so that a caller catching
        // Throwable cannot swallow them. Any other type, or null, returns normally.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * 如果对象是Failure，抛出异常，否则不处理。
     */
    public static final void throwOnFailure(Object value) {
        if (value instanceof Result.Failure) {
            // sneakyThrow itself throws the stored exception. The throw keyword only tells the
            // compiler the path ends here, so checked exceptions escape without a throws clause.
            throw sneakyThrow(((Result.Failure) value).exception);
        }
    }

    public static void checkAssertion(boolean condition) {
        // AssertionFailed must be unchecked, since neither assertion method declares it.
        if (!condition) {
            throw new AssertionFailed();
        }
    }

    public static void checkAssertionWithMessage(boolean condition, String message) {
        if (!condition) {
            throw new AssertionFailed(message);
        }
    }

    public static long getAndAddCapped(AtomicLong atomicLong, long n) {
        long oldValue;
        long newValue;
        // If another thread changes the value between get and compareAndSet, the loop rereads and
        // retries, so no addition is lost.
        do {
            oldValue = atomicLong.get();
            // A value already at Long.MAX_VALUE stays there and is returned without a write.
            if (oldValue == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            newValue = addCapped(oldValue, n);
        } while (!atomicLong.compareAndSet(oldValue, newValue));

        // Returns the value from before the addition. For example, 5 plus 3 stores 8 and returns
        // 5, while Long.MAX_VALUE - 1 plus 10 stores Long.MAX_VALUE and returns Long.MAX_VALUE -
        // 1.
        return oldValue;
    }

    public static long addCapped(long a, long b) {
        // The result is never negative: any negative sum, including a wrap from overflow, becomes
        // Long.MAX_VALUE. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and returns
        // Long.MAX_VALUE.
        long u = a + b;
        return u < 0 ? Long.MAX_VALUE : u;
    }

    public static boolean isQihooDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Case-sensitive substring test, so either string anywhere in the manufacturer name
        // matches.
        return manufacturer.contains("QiKU") || manufacturer.contains("360");
    }

    public static boolean isFlymeOs() {
        // getSystemProperty may return null, and TextUtils.isEmpty catches that before contains
        // runs.
        String buildDisplay = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(buildDisplay)) {
            return false;
        }
        // The lowercase comparison matches any capitalisation.
        return buildDisplay.contains("flyme") || buildDisplay.toLowerCase().contains("flyme");
    }

    public static boolean isOppoDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Matches only the all-upper or all-lower form, case-sensitively.
        return manufacturer.contains("OPPO") || manufacturer.contains("oppo");
    }

    public static int dpToPx(Context context, float dpValue) {
        // applyDimension multiplies by the display density and the int cast truncates. For
        // example, 10 dp at density 2.75 is 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static void highlightCount(TextView numTv, int count) {

        // A zero or negative count leaves the current text in place.
        if (count <= 0) {
            return;
        }
        String countStr = String.valueOf(count);
        String template = numTv.getContext().getString(R.string.common_search_num_format);
        String textStr = String.format(template, countStr);
        SpannableString ss = new SpannableString(textStr);
        // The colour runs from the first space up to, but not including, the last space, so the
        // formatted text must contain a space. For "found 12 items" it covers " 12". With no
        // space, indexOf gives -1 and setSpan rejects it.
        ss.setSpan(new ForegroundColorSpan(numTv.getContext().getResources().getColor(R.color.orange)),
                textStr.indexOf(" "), textStr.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numTv.setText(ss);
    }

    public static String formatShortDateTime(long timestamp) {

        // Month and day without the year, in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm:ss");
        return formatter.format(timestamp);
    }

    public static String toStringPair(final Cell cell) {
        // jxl converts a zero-based column and row to A1 notation, so column 1, row 2 gives "B3".
        return CellReferenceHelper.getCellReference(cell.getColumn(), cell.getRow());
    }

    public static void fetchGaodeCities(final ResultCallback<List<SelectItem>> callback) {
        PoiSearchService service = new PoiSearchService();
        String url = ConfigUtil.buildUrl("http://api.example/app/feachGaodeCity");
        HttpRequest httpRequest = new HttpRequest(url, HttpRequest.MODE_POST);
        httpRequest.prepare();
        SelectItemListTypeRef listType = new SelectItemListTypeRef(service);

        ListRelay internalCallback = new ListRelay(service, callback);
        ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(service, internalCallback);
        httpRequest.typeRef = listType;
        httpRequest.send(apiCallback);
    }

    public static String getContactPhone() {

        String resolveAgent = ConfigUtil.getChannel(Application.getInstance());
        // getAgentPhone runs first and returns an empty string for any channel it does not list.
        String agentPhone = getAgentPhone(resolveAgent);
        // The agent number is used only when the channel starts with "agent" and has a listed
        // number. Every other case falls back to the contact_phone config value.
        if (TextUtils.isEmpty(resolveAgent) || !resolveAgent.startsWith("agent") || TextUtils.isEmpty(agentPhone)) {
            return ConfigUtil.getConfigValue("contact_phone");
        }
        return agentPhone;
    }

    public static String getContactWechat() {

        String resolveAgent = ConfigUtil.getChannel(Application.getInstance());
        // Same rule as getContactPhone with a contact_wechat fallback. For a listed agent channel,
        // the agent's phone number is returned.
        String agentPhone = getAgentPhone(resolveAgent);
        if (TextUtils.isEmpty(resolveAgent) || !resolveAgent.startsWith("agent") || TextUtils.isEmpty(agentPhone)) {
            return ConfigUtil.getConfigValue("contact_wechat");
        }
        return agentPhone;
    }

    /**
     * Bit 1 set: the value is the integer raw >> 2; otherwise the upper 30 bits are the high bits of a double.
     * Bit 0 set: the value is divided by 100.
     */
    public static double decodeScaledDouble(int raw) {
        if ((raw & 2) != 0) {
            // The arithmetic shift keeps the sign. For example, raw 502 has bit 1 set and bit 0
            // clear, giving 125.0, while raw 503 also has bit 0 set and gives 1.25.
            double result = raw >> 2;
            if ((raw & 1) != 0) {
                result = result / 100;
            }
            return result;
        }

        double result;
        // The flag bits are cleared and the remaining 32 bits become the high word, with a zero
        // low word. The sign extension from the cast is shifted out. For example, raw 0x3FF00000
        // gives bits 0x3FF0000000000000, which is 1.0.
        long lValue = ((long) (raw & 0xFFFFFFFC)) << 32;
        result = Double.longBitsToDouble(lValue);
        if ((raw & 1) != 0) {
            result = result / 100;
        }
        return result;
    }

    public static String buildDownloadFileName(String type) {
        String dir = Application.getInstance().getFilesDir().getAbsolutePath()
                + File.separator + "download" + File.separator;
        File file = new File(dir);
        // The download folder under the app's files directory is created on first use. Only a path
        // is returned; no file is created.
        if (!file.exists()) {
            file.mkdirs();
        }

        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        // The name is the date with unpadded month and day, then the current milliseconds, then
        // type, joined by underscores. Names from the same day differ by their millisecond part.
        return dir + format.format(System.currentTimeMillis()) + "_" + time + "_" + type;
    }

    public static double getEmuiVersion() {
        double emuiVersion = 4.0;
        try {
            String emuiVersionTag = "ro.build.version.emui";
            String version = getSystemProperty(emuiVersionTag);
            // Parses the text after the first underscore, or the whole value when there is none,
            // because indexOf gives -1. For example, "abc_4.1" yields 4.1. A null or unparsable
            // value lands in the catch and keeps 4.0.
            emuiVersion = Double.parseDouble(version.substring(version.indexOf("_") + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emuiVersion;
    }

    public static void writeInt(final int value, final byte[] targets, final int offset) {
        // Stored little-endian: 0x12345678 becomes 0x78, 0x56, 0x34, 0x12 at offset..offset+3.
        byte[] intBytes = intToBytes(value);
        targets[offset] = intBytes[0];
        targets[offset + 1] = intBytes[1];
        targets[offset + 2] = intBytes[2];
        targets[offset + 3] = intBytes[3];
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        writeShort(value & 0xffff, bytes, 0);
        // The arithmetic shift pulls sign bits in for negative values, but writeShort keeps only
        // the low 16 bits, so the high half is still written correctly.
        writeShort((value & 0xffff0000) >> 16, bytes, 2);
        return bytes;
    }

    public static void writeDouble(final double value, final byte[] targets, final int offset){
        // Stores the IEEE 754 bits lowest byte first, so 1.0 becomes six zero bytes followed by
        // 0xF0 and 0x3F.
        long l = Double.doubleToLongBits(value);
        targets[offset] = (byte) ((0xff & l));
        targets[offset + 1] = (byte) ((0xff00 & l) >> 8);
        targets[offset + 2] = (byte) ((0xff0000 & l) >> 16);
        targets[offset + 3] = (byte) ((0xff000000 & l) >> 24);
        targets[offset + 4] = (byte) ((0xff00000000L & l) >> 32);
        targets[offset + 5] = (byte) ((0xff0000000000L & l) >> 40);
        targets[offset + 6] = (byte) ((0xff000000000000L & l) >> 48);
        targets[offset + 7] = (byte) ((0xff00000000000000L & l) >> 56);
    }

    public static double readDouble(final byte[] buffers, final int offset) {
        // Reads writeDouble's layout back as two little-endian ints: i0 is the low word and i1 the
        // high word.
        int i0 = bytesToInt(buffers[offset], buffers[offset + 1], buffers[offset + 2], buffers[offset + 3]);
        int i1 = bytesToInt(buffers[offset + 4], buffers[offset + 5], buffers[offset + 6], buffers[offset + 7]);
        // The sign bit is removed from the high word and applied afterwards by negation, so the
        // bits rebuilt below are those of the magnitude.
        boolean positive = (0x80000000 & i1) == 0;
        int high16 = 0x7fffffff & i1;
        long low = i0;
        // This treats the 32 bits as unsigned. Adding 2^32 turns -1 into 4294967295, so the low
        // word cannot borrow from the high word in the sum.
        if (low < 0) {
            low = low + 4294967296L;
        }
        double num = Double.longBitsToDouble(((long) high16) * 4294967296L + low);
        return positive ? num : -num;
    }

    public static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
        // b1 is the lowest byte, so 0x78, 0x56, 0x34, 0x12 give 0x12345678.
        return bytesToUnsignedShort(b1, b2) | (bytesToUnsignedShort(b3, b4) << 16);
    }

    public static final <T> Class<T> toJavaClass(kotlin.reflect.KClass<T> $this$javaObjectType) {
        Intrinsics.checkNotNullParameter($this$javaObjectType, "$this$javaObjectType");
        Class jClass = ((kotlin.jvm.internal.ClassBasedDeclarationContainer) $this$javaObjectType).getJClass();
        // Non-primitive classes are returned as they are. A primitive class such as int is swapped
        // for its wrapper, Integer.
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        String str = jClass.getName();
        // Each case confirms the name with equals, so a name that only shares a hash keeps the
        // primitive class.
        switch (str.hashCode()) {
            case -1325958191:
                jClass = str.equals("double") ? Double.class : jClass;
                break;
            case 104431:
                jClass = str.equals("int") ? Integer.class : jClass;
                break;
            case 3039496:
                jClass = str.equals("byte") ? Byte.class : jClass;
                break;
            case 3052374:
                jClass = str.equals("char") ? Character.class : jClass;
                break;
            case 3327612:
                jClass = str.equals("long") ? Long.class : jClass;
                break;
            case 3625364:
                jClass = str.equals("void") ? Void.class : jClass;
                break;
            case 64711720:
                jClass = str.equals("boolean") ? Boolean.class : jClass;
                break;
            case 97526364:
                jClass = str.equals("float") ? Float.class : jClass;
                break;
            case 109413500:
                jClass = str.equals("short") ? Short.class : jClass;
                break;
        }

        return jClass;
    }

    public static String getCustomerServiceId() {
        return ConfigUtil.getConfigValue("kefu");
    }

    public static LatLng getCurrentLatLng() {
        // Null until lastLocation is set. Unlike runWithLocation, this never starts a location
        // request.
        if (lastLocation != null) {
            return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        return null;
    }

    public static String getAgentPhone(String agentName) {
        String phone = "";
        // An unlisted name keeps the empty string, which the contact getters treat as having no
        // agent number. A null name throws NullPointerException from the String switch.
        switch (agentName) {
            case "agent_sample_one":
                phone = "13800000001";
                break;
            case "agent_sample_two":
                phone = "13800000002";
                break;
            case "agent_sample_five":
                phone = "13800000005";
                break;
            case "agent_sample_three":
                phone = "13800000003";
                break;
            case "agent_sample_four":
                phone = "13800000004";
                break;
            default:
                break;
        }

        return phone;
    }

    /**
     * Last element of the progression start..end with the given step; the modulo differences avoid int overflow.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {

        if (step > 0) {
            // Subtracts the gap between end and the last reachable element. For example, start 0,
            // end 10, step 3 gives a gap of floorMod(1 - 0, 3) = 1, so the result is 9 (0, 3, 6,
            // 9); with start 1 the gap is 0 and the result is 10.
            return start >= end ? end : end - floorMod(floorMod(end, step) - floorMod(start, step), step);
        } else if (step < 0) {
            // A negative step mirrors this: start 10, end 0, step -3 gives a gap of 1, so the
            // result is 1 (10, 7, 4, 1).
            return start <= end ? end : end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static short bytesToShort(byte b1, byte b2) {
        // Little-endian, and the cast to short makes values from 0x8000 upward negative, so 0xFF,
        // 0xFF gives -1.
        return (short) (((short)(b1 & 0xff)) | ((short)(b2 & 0xff)) << 8);
    }

    public static final int growCapacity(int currentCapacity) {
        if (currentCapacity < 0) {
            return currentCapacity;
        }

        // Below 3 the capacity grows by one. Below 2^30 it becomes capacity / 0.75 + 1, truncated,
        // so 12 gives 17. From 2^30 upward it is Integer.MAX_VALUE, and negative input is returned
        // unchanged.
        return currentCapacity < 3 ? currentCapacity + 1 : currentCapacity < 1073741824 ? (int) ((float) currentCapacity / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    public static int bytesToUnsignedShort(byte b1, byte b2) {
        // Masking each byte with 0xff stops sign extension, so the result lies in 0..65535. For
        // example, 0xFF, 0x01 gives 511.
        return (b1 & 0xff) | (b2 & 0xff) << 8;
    }

    public static String getServicePhone() {
        return getContactPhone();
    }

    public static String getServiceContact() {
        return getContactWechat();
    }

    /**
     * The store channel that limits the app: "oppo" (no wechat plugin there either).
     */
    public static boolean isLimitedChannel() {
        return "oppo".equals(ConfigUtil.getChannel(Application.getInstance()));
    }

    /**
     * On a limited channel members see only the number of rows loaded, not the server's total.
     */
    public static boolean isTotalHidden() {
        return isLimitedChannel();
    }

    public static boolean shouldHideTotalCount() {
        // This and hidesTotalCount give the same answer as isTotalHidden.
        return isTotalHidden();
    }

    public static boolean hidesTotalCount() {
        return isTotalHidden();
    }

    /**
     * The pugongying channel writes exports on the device; the others ask the server for them.
     */
    public static boolean isLocalExportChannel() {
        return isPugongyingChannel();
    }

    public static String getShareLink() {
        return ConfigUtil.getConfigValue("share_link");
    }

    public static String getPlatform(Context context) {
        return CommonUtil.getPlatform(context);
    }

    public static void toLogin(Context context, LoginV3Activity.LoginCallback callback) {
        navigateToLogin(context, callback);
    }

    public static void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    public static void showLongToast(String msg) {
        CommonUtil.showToastLong(msg);
    }

    public static void showTip(String msg) {
        CommonUtil.showTip(msg);
    }

    public static void copyToClipboard(Context context, String text) {
        CommonUtil.copyToClipboard(context, text);
    }

    public static void openWechat(Context context) {
        CommonUtil.openWechat(context);
    }

    public static void removeFragment(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // An unknown tag does nothing. commitAllowingStateLoss lets the removal run even after
            // state is saved, but the removal can then be lost on restore.
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    // Throws any Throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time and thrown is rethrown unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
