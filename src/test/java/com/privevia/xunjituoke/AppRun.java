/*
 * Runs app activities under Robolectric against a StubServer started on this machine, so tests can
 * drive them as a user would. The constructor starts the server, publishes its URL through a
 * system property and resets static state left by earlier tests; stop undoes the server part.
 * front is the activity that texts, click and screenshot read. launch, host and click all end in
 * settle, which runs the main looper and moves front to each activity of this app that gets
 * started, while started keeps every intent seen.
 */
package com.privevia.xunjituoke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.call.KeyPrefStore;
import app.config.ConfigUtil;
import app.core.user.UserManager;
import app.task.db.TaskDbManager;

import com.alibaba.fastjson.JSON;
import com.privevia.user.api.domain.UserDO;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android would under Robolectric, against the server stand-in on this machine. */
public class AppRun {
    public final StubServer server;
    public Activity front;
    /** Every intent that the app started, in order (settle follows those of this app's activities). */
    public final List<Intent> started = new ArrayList<>();

    public AppRun() throws IOException {
        // Port 0 lets the server take any free port, so the URL is read from the server after it
        // starts.
        server = new StubServer(0).start();
        System.setProperty(ConfigUtil.SERVER_PROPERTY, server.url());
        // Static state outlives a test in Robolectric's sandbox: each run starts signed out, on its own app's prefix store and task database.
        UserManager.setUser(null);
        KeyPrefStore.prefs = null;
        TaskDbManager.getInstance().daoSession = null;
        TaskDbManager.getInstance().init(RuntimeEnvironment.getApplication());
        lib.app.config.crash.CrashReporter.instance = null;
        util.AppUtils.lastLocation = null;
        app.call.XlsPathHelper.xlsDir = null;
        // FileProvider keeps the roots of the first run's data directory.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /** Agrees to the privacy policy, as a user does on the first start. */
    public void agreePrivacy() {
        // commit writes synchronously, so the flag is stored before any screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_policy", 0).edit().putBoolean("is_agree", true).commit();
    }

    /** Signs a phone number in with the server stand-in (as the sign-in screen does) and agrees to the privacy policy. */
    public UserDO signIn(String phone) {
        agreePrivacy();
        // fastjson turns the server's JSON answer into a UserDO, which is set on UserManager
        // directly, so no login screen is shown.
        UserDO user = JSON.parseObject(server.signIn(phone).toJSONString(), UserDO.class);
        UserManager.setUser(user);
        return user;
    }

    /** Starts an activity and lets the app run until it settles. */
    public <T extends Activity> T launch(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        front = started;
        settle();
        return started; // the one started; front may have moved on
    }

    /** Lets the main looper and the network run for a while, following each activity of this app that is started (also before any is in front). */
    public void settle() {
        // Thirty rounds of 40 ms real sleep plus 200 ms of main-looper time give about 1.2 s of
        // wall time for server and background threads, and 6 s of posted UI work.
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it.
                Thread.currentThread().interrupt();
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // When the front activity started nothing, intents started through the application
            // context are checked. At most one intent is taken per round.
            Intent next = front == null ? null : shadowOf(front).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                started.add(next);
            }
            // An implicit intent, such as the dial intent, has no component and is only recorded
            // in started. An explicit intent for this package is built, set up and becomes the new
            // front.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                try {
                    front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Shows a fragment in a plain FragmentActivity, which comes in front, and lets the app run. */
    public androidx.fragment.app.FragmentActivity host(androidx.fragment.app.Fragment fragment) {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so it is attached before settle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        front = host;
        settle();
        return host;
    }

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        // The shadow also lists dialogs that have been dismissed, hence the isShowing filter; the
        // last one kept is treated as the top dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The texts that the screen shows: the activity's, then each open dialog's. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(front.getWindow().getDecorView(), texts);
        for (Dialog d : dialogs()) {
            collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // A hidden or gone view drops its whole subtree. Texts are collected depth-first, and
        // empty ones are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Hands the result of the activity in front (finished) to the caller that started it for result, as Android does; the caller is then in front. */
    public void returnTo(Activity caller) {
        // The front activity's starting intent lets the caller's shadow match the request that
        // started it.
        shadowOf(caller).receiveResult(front.getIntent(), shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
        front = caller;
        settle();
    }

    /** Clicks the view that shows a text (in the top dialog if one is open), or its nearest clickable parent, and settles. */
    public void click(String text) {
        List<Dialog> open = dialogs();
        // While any dialog shows, only the last one is searched, so text behind it cannot be
        // clicked.
        View view = find(open.isEmpty() ? front.getWindow().getDecorView() : open.get(open.size() - 1).getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts());
        }
        // Walks up from the text to its first clickable ancestor, for example a row holding a
        // label; if there is none, it stops at the root view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a full, exact text match counts, and the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the screen (the activity, then its dialogs over a dimmed background) into a PNG. */
    public void screenshot(File png) throws IOException {
        View decor = front.getWindow().getDecorView();
        // Both sides are at least 1 because Bitmap.createBitmap rejects a zero size, as a view
        // that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            // Each dialog darkens what has been drawn so far, so stacked dialogs dim the ones
            // below them; each is then drawn centred on the bitmap.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View dialog = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        // Static state is left as it is here; the next constructor resets it.
        server.stop();
        System.clearProperty(ConfigUtil.SERVER_PROPERTY);
    }
}
