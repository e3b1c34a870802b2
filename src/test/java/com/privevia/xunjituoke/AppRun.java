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

import app.config.ConfigUtil;
import app.core.user.UserManager;

import com.alibaba.fastjson.JSON;
import com.privevia.user.api.domain.UserDO;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android would under Robolectric, against the server stand-in on this machine. */
public class AppRun {
    public final StubServer server;
    public Activity front;

    public AppRun() throws IOException {
        server = new StubServer(0).start();
        System.setProperty(ConfigUtil.SERVER_PROPERTY, server.url());
        // Static state outlives a test in Robolectric's sandbox: each run starts signed out.
        UserManager.setUser(null);
    }

    /** Agrees to the privacy policy, as a user does on the first start. */
    public void agreePrivacy() {
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_policy", 0).edit().putBoolean("is_agree", true).commit();
    }

    /** Signs a phone number in with the server stand-in (as the sign-in screen does) and agrees to the privacy policy. */
    public UserDO signIn(String phone) {
        agreePrivacy();
        UserDO user = JSON.parseObject(server.signIn(phone).toJSONString(), UserDO.class);
        UserManager.setUser(user);
        return user;
    }

    /** Starts an activity and lets the app run until it settles. */
    public <T extends Activity> T launch(Class<T> activity, Intent intent) {
        front = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return activity.cast(front);
    }

    /** Lets the main looper and the network run for a while, following each activity that is started. */
    public void settle() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                try {
                    front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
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

    /** Draws the screen (the activity, then its dialogs over a dimmed background) into a PNG. */
    public void screenshot(File png) throws IOException {
        View decor = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View dialog = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        server.stop();
        System.clearProperty(ConfigUtil.SERVER_PROPERTY);
    }
}
