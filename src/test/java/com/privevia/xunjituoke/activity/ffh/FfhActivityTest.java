/*
 * Drives FfhActivity, the dialer, through AppRun: typing on the keypad, calling through the
 * account's relay number, and reading the call's duration back from the call log. It also covers
 * keeping, redialling, copying, deleting and exporting records, and web-pushed dialling. Each test
 * signs in, grants the call permissions and empties the CallRecord cache first. It then stores the
 * account in the "user_config" preferences before the activity is set up. Tests that drive the
 * lifecycle later build the activity with an ActivityController and point run.front at it
 * themselves.
 */
package com.privevia.xunjituoke.activity.ffh;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.privevia.assemble.cache.serializable.SerialCacheList;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FfhActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        run.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // Records left by an earlier test would otherwise change the dial counts and the first
        // list row that these tests assert on.
        SerialCacheList.getInst(FfhActivity.CallRecord.class).clear();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private FfhActivity open(String account) {
        // commit() writes synchronously, so the account is stored before launch creates the
        // activity; open("") takes the path with no account.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit().putString("ffh_account", account).commit();
        return run.launch(FfhActivity.class, new Intent());
    }

    /**
     * Each digit presses the key view whose id name is "tv_num_" plus that digit, e.g. '8' finds
     * tv_num_8, so only digits that have such a key can be typed; settle runs once after the whole
     * sequence.
     */
    private void type(FfhActivity a, String digits) {
        for (char c : digits.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("tv_num_" + c, "id", a.getPackageName())).performClick();
        }
        run.settle();
    }

    /**
     * The newest intent in run.started, which is what the last click launched.
     */
    private Intent lastStarted() {
        return run.started.get(run.started.size() - 1);
    }

    @Test
    public void keypadTypesDeletesClearsAndShowsTheRegionAt11Digits() {
        FfhActivity a = open("");
        type(a, "13800138000");
        // Each key press plays a sound from the activity's soundPool, and the shadow records which
        // raw resource was played.
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.dial_num2));
        assertEquals("13800138000", a.phoneView.getText().toString());
        assertEquals("北京", a.localView.getText().toString());
        assertEquals("中国移动", a.yysView.getText().toString());
        a.findViewById(R.id.iv_delete).performClick();
        assertEquals("1380013800", a.phoneView.getText().toString());
        // One delete leaves 10 digits and the region is cleared, so region and carrier show only
        // for a full 11-digit number.
        assertEquals("", a.localView.getText().toString());
        // A long press on delete clears the whole number, not one digit.
        a.findViewById(R.id.iv_delete).performLongClick();
        assertEquals("", a.phoneView.getText().toString());
        a.findViewById(R.id.iv_close_keyboard).performClick();
        // Closing hides the keypad entirely (GONE, not INVISIBLE), and the open button shows it
        // again.
        assertEquals(View.GONE, a.keyboardLayout.getVisibility());
        a.findViewById(R.id.iv_open_keyboard).performClick();
        assertEquals(View.VISIBLE, a.keyboardLayout.getVisibility());
    }

    @Test
    public void withoutAnAccountCallingOffersCustomerService() {
        run.launch(com.privevia.xunjituoke.activity.SplashActivity.class, null); // loads the config (service phone)
        FfhActivity a = open("");
        type(a, "13800138000");
        // With no account the call button does not dial; it shows a dialog whose 联系客服 button dials
        // the service phone from the loaded config.
        a.findViewById(R.id.iv_call).performClick();
        assertTrue(run.texts().contains("您还没有开通防封号功能，请联系客户开通使用"));
        run.click("联系客服");
        assertEquals("tel:4000000000", lastStarted().getDataString());
        // ACTION_DIAL only fills in the system dialer, unlike the relay call below, which uses
        // ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL, lastStarted().getAction());
    }

    @Test
    public void callsThroughTheRelayAndKeepsTheRecordWithDurationAndRegion() {
        // Built through a controller so the test can later pause and resume the activity as a real
        // call would; the account is stored after build and before setup, so onCreate sees it.
        ActivityController<FfhActivity> c = Robolectric.buildActivity(FfhActivity.class, new Intent());
        RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit().putString("ffh_account", "ffh1001").commit();
        FfhActivity a = c.setup().get();
        // The activity was not launched through run, so run.front must point at it for run.texts
        // and run.click to act on it.
        run.front = a;
        type(a, "13800138000");
        a.findViewById(R.id.iv_call).performClick();
        run.settle();
        assertEquals(Intent.ACTION_CALL, lastStarted().getAction());
        // The call goes to the relay number, not to the typed 13800138000, and counts once in the
        // total and once for today.
        assertEquals("tel:17100000001", lastStarted().getDataString());
        assertEquals("1", a.dialCountView.getText().toString());
        assertEquals("1", a.todayDialCountView.getText().toString());
        // back from the call: its duration from the device's call log
        MatrixCursor log = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});
        // One outgoing call to the relay number, dated now and lasting 42 seconds, served by the
        // provider registered below for the CallLog authority.
        log.addRow(new Object[]{null, "17100000001", System.currentTimeMillis(), 42, CallLog.Calls.OUTGOING_TYPE});
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return log; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Coming back to the activity, as after a call, makes it read this log and store the
        // duration and region in the newest record; the cursor must be closed afterwards.
        c.pause().stop().restart().start().resume();
        run.settle();
        FfhActivity.CallRecord r = SerialCacheList.getInst(FfhActivity.CallRecord.class).getList().get(0);
        assertEquals(42, r.duration);
        assertTrue(log.isClosed());
        assertEquals("北京", r.local);
        assertTrue(run.texts().containsAll(List.of("13800138000", "42 秒", "北京", "中国移动")));
        // the same number again within the carrier's wait
        a.findViewById(R.id.iv_call).performClick();
        run.settle();
        assertEquals("拨打过于频繁，请稍等！两次拨打时间不得低于15秒！", ShadowToast.getTextOfLatestToast());
        // records cleared on the personal page stay cleared back on the dialer
        a.findViewById(R.id.iv_user).performClick();
        run.settle();
        run.click("清空通话记录");
        run.click("确定");
        // Resuming the dialer reloads the records, so the counts show the clearing done on the
        // personal page.
        c.pause().stop().restart().start().resume();
        run.settle();
        assertEquals("0", a.dialCountView.getText().toString());
    }

    @Test
    public void recordsRedialCopyDeleteAndExport() throws Exception {
        // Timed 86,400,000 ms after the epoch, one day in, so the record counts in the total of 1
        // but not in today's count of 0.
        FfhActivity.CallRecord old = new FfhActivity.CallRecord("13912345678", 86_400_000L);
        old.tel_x = "17100000004";
        old.duration = 30;
        old.local = "四川 成都";
        SerialCacheList.getInst(FfhActivity.CallRecord.class).add(old);
        FfhActivity a = open("ffh1001");
        assertEquals("1", a.dialCountView.getText().toString());
        assertEquals("0", a.todayDialCountView.getText().toString());
        // The export writes an xls file and shares it through a chooser whose EXTRA_TITLE is that
        // file's name inside ExcelExporter's export directory.
        a.findViewById(R.id.tv_export).performClick();
        run.settle();
        Intent share = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String name = share.getStringExtra(Intent.EXTRA_TITLE);
        File xls = new File(app.call.ExcelExporter.getExportDirectory(), name);
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        // jxl's getCell takes column then row: row 0 holds headers, row 1 the old record, with its
        // number in column 0 and its tel_x in column 5.
        assertEquals("手机号", sheet.getCell(0, 0).getContents());
        assertEquals("13912345678", sheet.getCell(0, 1).getContents());
        assertEquals("17100000004", sheet.getCell(5, 1).getContents());

        // While the old record is the only row, the first itemView found is that record.
        View item = a.recyclerView.findViewById(R.id.itemView);
        item.performLongClick();
        run.click("复制");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13912345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A plain click redials through 17100000001, not the record's stored tel_x 17100000004,
        // and puts the number back in the phone view.
        item.performClick();
        run.settle();
        assertEquals(Uri.parse("tel:17100000001"), lastStarted().getData());
        assertEquals("13912345678", a.phoneView.getText().toString());
        // The redial added a newer record that is listed first, so this long click and 删除 target
        // it and leave the old record.
        a.recyclerView.findViewById(R.id.itemView).performLongClick();
        run.click("删除");
        // the redial's record (newest, first) is gone
        assertEquals(List.of(old), SerialCacheList.getInst(FfhActivity.CallRecord.class).getList());
        assertEquals("1", a.dialCountView.getText().toString());
        // a landline with no region, drawn where the row with a region was, shows none
        SerialCacheList.getInst(FfhActivity.CallRecord.class).add(new FfhActivity.CallRecord("02887654321", System.currentTimeMillis()));
        a.loadCallRecords();
        run.settle();
        assertEquals("", ((TextView) a.recyclerView.findViewById(R.id.tv_local)).getText().toString());
    }

    @Test
    public void webDialCallsEachPushedNumberUntilStopped() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit().putString("ffh_account", "ffh1001").commit();
        ActivityController<FfhActivity> c = Robolectric.buildActivity(FfhActivity.class, new Intent());
        FfhActivity a = c.setup().get();
        run.front = a;
        // Web-dial mode shows its layout and starts polling the server for numbers pushed to the
        // account.
        a.findViewById(R.id.iv_web_dial).performClick();
        run.settle();
        assertEquals(View.VISIBLE, a.webDialLayout.getVisibility());
        int before = run.started.size();
        // A number pushed for ffh1001 is fetched by a poll, shown in the phone view and called
        // through the relay, adding exactly one intent.
        run.server.ffh.pushWebDial("ffh1001", "13800138000");
        run.settle();
        assertEquals("tel:17100000001", lastStarted().getDataString());
        assertEquals("13800138000", a.phoneView.getText().toString());
        assertEquals(before + 1, run.started.size());
        a.findViewById(R.id.btn_quit_web_dial).performClick();
        run.settle(); // a poll already sent comes back
        // After quitting, a number pushed now must start no call, so run.started keeps its size.
        run.server.ffh.pushWebDial("ffh1001", "13912345678");
        run.settle();
        assertEquals(before + 1, run.started.size());
        // polling again, then the dialer is closed: it polls no more
        a.findViewById(R.id.iv_web_dial).performClick();
        run.settle();
        assertEquals(before + 2, run.started.size());
        // Destroying the dialer must end its polling, so a later push starts nothing.
        c.pause().stop().destroy();
        run.server.ffh.pushWebDial("ffh1001", "13700000000");
        run.settle();
        assertEquals(before + 2, run.started.size());
    }
}
