/*
 * Add-WeChat screen. Each start tap takes the first row with a null or zero status, copies its
 * phone to the clipboard, sets its status to 1 and saves it, then opens WeChat through its launch
 * intent. One row is handled per tap.
 */
package com.privevia.xunjituoke.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privevia.xunjituoke.greendao.WechatAddEntity;

import app.common.CommonUtil;

/**
 * Add-WeChat task (add_wechat): for the next pending row the phone is copied and WeChat opened, to
 * search the number and add the friend there; the row is marked done (status 1).
 */
public class WechatAddTaskActivity extends TaskBaseActivity {
    /**
     * Package name used to look up WeChat's launch intent.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void start(Context context, long taskId) {
        start(context, taskId, WechatAddTaskActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startButton.setText("复制号码并打开微信");
    }

    @Override
    public String rowName(Object record) {
        return ((WechatAddEntity) record).getName();
    }

    @Override
    public String rowPhone(Object record) {
        return ((WechatAddEntity) record).getPhone();
    }

    @Override
    public boolean isDone(Object record) {
        Integer status = ((WechatAddEntity) record).getStatus();
        // Null and 0 mean pending; any other status, not just 1, counts as done.
        return status != null && status != 0;
    }

    @Override
    public String rowState(Object record) {
        return isDone(record) ? "已添加" : "待添加";
    }

    @Override
    public void onStartClick() {
        WechatAddEntity next = null;
        for (Object record : records) {
            if (!isDone(record)) {
                next = (WechatAddEntity) record;
                break;
            }
        }
        if (next == null) {
            CommonUtil.showToast("号码已全部添加");
            return;
        }
        // A null launch intent means the app is not installed or has no launcher entry, and the
        // row is then left untouched.
        Intent intent = getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            CommonUtil.showToast("请先安装微信");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", next.getPhone()));
        // The row is marked done before WeChat opens, so whether the friend was actually added is
        // not checked.
        next.setStatus(1);
        saveRecord(next);
        CommonUtil.showToast("号码已复制，请在微信中搜索添加");
        startActivity(intent);
    }
}
