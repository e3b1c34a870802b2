/*
 * Auto-dial screen. A run starts a call to the first row that has no datetime and remembers its
 * index. When the screen resumes, the last call log entry for that number fills in the row's
 * duration, type and datetime, and the row is saved. The next call is then posted two seconds
 * later while the run is still on. Two extra buttons purge non-mobile rows or clear rows and then
 * reload the list; subclasses hook into each call through onDialed.
 */
package com.privevia.xunjituoke.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.utils.CallLogManager;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.task.db.ClearTaskDialRecordsTask;
import app.task.db.PurgeNonMobileRecordsOldestFirstTask;
import app.task.db.PurgeNonMobileRecordsTask;
import app.task.db.TaskDbManager;
import app.task.db.callback.TaskCallback;

/**
 * Auto-dial task (auto_dial): calls the numbers in turn; after each call the row gets its
 * duration, type and time from the device call log.
 */
public class DialTaskActivity extends TaskBaseActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    /** Row being called, -1 when no call is out. */
    public int dialingIndex = -1;
    /**
     * True during a run; tapping start again clears it, which stops the chain at the next dialNext
     * or onResume.
     */
    public boolean running;

    public static void start(Context context, long taskId) {
        start(context, taskId, DialTaskActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startButton.setText("开始拨号");
        addAction("过滤固话", v -> {
            TaskDbManager repository = TaskDbManager.getInstance();
            // The two purge tasks run in sequence: the second is queued only from the first's
            // success callback, and the list reloads after the second.
            ThreadUtil.executor.execute(new PurgeNonMobileRecordsOldestFirstTask(repository, taskId, new TaskCallback() {
                @Override
                public void onSuccess(Object data) {
                    ThreadUtil.executor.execute(new PurgeNonMobileRecordsTask(repository, taskId, new TaskCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            loadRecords();
                        }
                    }));
                }
            }));
        });
        addAction("清除未拨", v -> ThreadUtil.executor.execute(new ClearTaskDialRecordsTask(TaskDbManager.getInstance(), taskId, new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                loadRecords();
            }
        })));
    }

    @Override
    public String rowName(Object record) {
        return ((DialRecordEntity) record).getName();
    }

    @Override
    public String rowPhone(Object record) {
        return ((DialRecordEntity) record).getPhone();
    }

    @Override
    public boolean isDone(Object record) {
        // A row counts as called once onResume has set its datetime from the call log.
        return ((DialRecordEntity) record).getDatetime() != null;
    }

    @Override
    public String rowState(Object record) {
        DialRecordEntity entity = (DialRecordEntity) record;
        if (entity.getDatetime() == null) {
            return "未拨打";
        }
        int duration = entity.getDuration() == null ? 0 : entity.getDuration();
        return "通话" + duration + "秒  " + entity.getDatetime();
    }

    @Override
    public void onStartClick() {
        if (running) {
            running = false;
            startButton.setText("开始拨号");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG}, REQUEST_PERMISSIONS);
            return;
        }
        running = true;
        startButton.setText("停止拨号");
        dialNext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the run on any answer to this request; dialNext then opens the dial pad instead
        // when call permission is still missing.
        if (requestCode == REQUEST_PERMISSIONS) {
            running = true;
            startButton.setText("停止拨号");
            dialNext();
        }
    }

    /** Calls the first row not called yet. */
    public void dialNext() {
        if (!running) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            DialRecordEntity entity = (DialRecordEntity) records.get(i);
            // Rows are scanned from the top each time, so the first row still lacking a datetime
            // is the one dialed.
            if (entity.getDatetime() == null) {
                dialingIndex = i;
                boolean canCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED;
                // ACTION_CALL places the call at once; ACTION_DIAL only opens the dial pad with
                // the number filled in.
                Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                        Uri.parse("tel:" + entity.getPhone()));
                startActivity(intent);
                onDialed(entity);
                return;
            }
        }
        // Reached when no row lacks a datetime, including an empty list.
        running = false;
        startButton.setText("开始拨号");
        CommonUtil.showToast("全部号码已拨打");
    }

    /** Called when the call of a row is out. */
    public void onDialed(DialRecordEntity entity) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns unless a call is out, and guards against the list having shrunk after a reload.
        if (dialingIndex < 0 || dialingIndex >= records.size()) {
            return;
        }
        DialRecordEntity entity = (DialRecordEntity) records.get(dialingIndex);
        // Cleared before the lookup so a later resume does not read the same row again.
        dialingIndex = -1;
        CallLogManager.CallLogEntity log = null;
        try {
            log = CallLogManager.getInstance().readLastCallLogByPhone(this, entity.getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (log == null) {
            // No call of this number in the call log: stop, the row stays to be called.
            running = false;
            startButton.setText("开始拨号");
            CommonUtil.showToast("未读取到通话记录");
            return;
        }
        entity.setDuration(log.getDuration());
        entity.setType(log.getType());
        entity.setDatetime(log.getDatetime());
        saveRecord(entity);
        if (running) {
            // Example: with rows A and B, A is saved when the screen returns from its call, and
            // dialNext runs 2000 ms later and calls B.
            ThreadUtil.postDelayed(this::dialNext, 2000L);
        }
    }
}
