/*
 * Dial-back screen built on the auto-dial flow. It shows usage steps and asks for the
 * accessibility service before a run starts. After each call goes out, it schedules a hang-up once
 * PhoneDialer's limit in seconds has passed. Row choice and call log reading stay in the base
 * class.
 */
package com.privevia.xunjituoke.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.privevia.xunjituoke.greendao.DialRecordEntity;

import app.call.PhoneDialer;
import app.common.thread.ThreadUtil;

/**
 * Dial-back task (dial_back): first a guide to turn on the accessibility service, then the numbers
 * are called in turn like the auto-dial task, each call ended after PhoneDialer's limit.
 */
public class AiStepAccessibiltyActivity extends DialTaskActivity {

    private Runnable endCall;

    public static void start(Context context, long taskId) {
        start(context, taskId, AiStepAccessibiltyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideText.setVisibility(View.VISIBLE);
        guideText.setText("使用步骤：\n1. 在系统设置的“无障碍”中开启本应用的服务；\n2. 回到本页点击“开始拨号”，每个号码通话 "
                + PhoneDialer.getCallAiLimitSeconds() + " 秒后自动挂断并拨打下一个。");
    }

    public boolean isAccessibilityEnabled() {
        // Enabled services come as one string; a substring match on the package name counts as on,
        // and an empty or null string counts as off.
        String services = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services) && services.contains(getPackageName());
    }

    @Override
    public void onStartClick() {
        // Skipped while running, since the base onStartClick then acts as the stop button.
        if (!running && !isAccessibilityEnabled()) {
            // The second button starts dialing anyway; the first only opens system settings, so
            // the user must tap start again after returning.
            new AlertDialog.Builder(this)
                    .setTitle("开启无障碍服务")
                    .setMessage("自动挂断需要在“无障碍”中开启本应用的服务。")
                    .setPositiveButton("去开启", (dialog, which) ->
                            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)))
                    .setNegativeButton("直接拨号", (dialog, which) -> super.onStartClick())
                    .show();
            return;
        }
        super.onStartClick();
    }

    @Override
    public void onDialed(DialRecordEntity entity) {
        endCall = () -> {
            // Ending a call needs API 28 and ANSWER_PHONE_CALLS; without both the runnable does
            // nothing and the call goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    telecomManager.endCall();
                }
            }
        };
        // Example: a 30-second limit posts the hang-up 30000 ms after the call intent is sent.
        ThreadUtil.postDelayed(endCall, PhoneDialer.getCallAiLimitSeconds() * 1000L);
    }

    @Override
    protected void onDestroy() {
        running = false;
        super.onDestroy();
    }
}
