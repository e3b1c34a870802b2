/*
 * Shared base for the task screens. onCreate binds the common layout, wires the back and start
 * buttons, reads the task id from the intent and loads the task; on success the task's rows are
 * loaded into records. The adapter draws rows through the abstract rowName, rowPhone, rowState and
 * isDone that each screen supplies, and refreshRecords recounts the done rows. Database reads and
 * writes go to ThreadUtil.executor, and saveRecord posts its refresh back through ThreadUtil.post.
 */
package com.privevia.xunjituoke.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.greendao.TaskEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.task.db.QueryByIdAsyncTask;
import app.task.db.QueryListByIdTask;
import app.task.db.TaskDbManager;
import app.task.db.callback.TaskCallback;

/**
 * Common part of the task screens: loads the task and its rows by id (extra "extra_task_id"),
 * lists the rows with their state and runs the screen's job from the start button.
 */
public abstract class TaskBaseActivity extends AppCompatActivity {
    public static final String EXTRA_TASK_ID = "extra_task_id";

    public long taskId;
    public TaskEntity task;
    /**
     * Holds entities of whatever type the screen's rows use. The adapter reads this same list, so
     * every change must be followed by refreshRecords or a notify.
     */
    public final List<Object> records = new ArrayList<>();
    public TextView titleText;
    public TextView stateText;
    public TextView guideText;
    public EditText messageEdit;
    public Button startButton;
    public LinearLayout actionLayout;
    public RecyclerView recyclerView;
    public RecordAdapter adapter;

    /**
     * Package-private helper that each screen's own static start calls with its class.
     */
    static void start(Context context, long taskId, Class<? extends TaskBaseActivity> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_run);
        titleText = findViewById(R.id.tv_task_title);
        stateText = findViewById(R.id.tv_task_state);
        guideText = findViewById(R.id.tv_task_guide);
        messageEdit = findViewById(R.id.et_task_message);
        startButton = findViewById(R.id.btn_task_start);
        actionLayout = findViewById(R.id.ll_task_actions);
        recyclerView = findViewById(R.id.rv_task_records);
        findViewById(R.id.iv_task_back).setOnClickListener(v -> finish());
        startButton.setOnClickListener(v -> onStartClick());
        adapter = new RecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A missing extra yields -1, which is passed to the query as is.
        taskId = getIntent().getLongExtra(EXTRA_TASK_ID, -1L);
        loadTask();
    }

    public void loadTask() {
        ThreadUtil.executor.execute(new QueryByIdAsyncTask(TaskDbManager.getInstance(), taskId, new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                // The query returns a list; a null or empty one means no task with this id, so the
                // screen shows a toast and closes.
                List<?> tasks = (List<?>) data;
                if (tasks == null || tasks.isEmpty()) {
                    CommonUtil.showToast("任务不存在");
                    finish();
                    return;
                }
                // Rows load only after the task is found, so records stay empty when the task is
                // missing.
                task = (TaskEntity) tasks.get(0);
                titleText.setText(task.getTask_name());
                loadRecords();
            }
        }));
    }

    public void loadRecords() {
        ThreadUtil.executor.execute(new QueryListByIdTask(TaskDbManager.getInstance(), taskId, new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                // The list is refilled in place rather than reassigned, since the adapter reads
                // this same final list.
                records.clear();
                records.addAll((List<?>) data);
                refreshRecords();
                // The subclass hook runs after the view refresh, so it sees the new rows.
                onRecordsLoaded();
            }
        }));
    }

    /** Shows the rows and the count of the done ones. */
    public void refreshRecords() {
        adapter.notifyDataSetChanged();
        // Example: 5 rows with 2 done show "已完成 2 / 5".
        int done = 0;
        for (Object record : records) {
            if (isDone(record)) {
                done++;
            }
        }
        stateText.setText("已完成 " + done + " / " + records.size());
    }

    /** Stores a changed row on a worker thread, then shows it. */
    public void saveRecord(final Object record) {
        ThreadUtil.executor.execute(() -> {
            // greenDAO update rewrites the stored row by key, so the record must be an entity
            // known to this session.
            TaskDbManager.getInstance().daoSession.update(record);
            ThreadUtil.post(this::refreshRecords);
        });
    }

    public Button addAction(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        // Zero width with weight 1 shares the action row equally among all added buttons.
        actionLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /**
     * Empty by default; called each time rows finish loading.
     */
    public void onRecordsLoaded() {
    }

    public abstract String rowName(Object record);

    public abstract String rowPhone(Object record);

    public abstract boolean isDone(Object record);

    public abstract String rowState(Object record);

    /**
     * Bound to the start button in onCreate.
     */
    public abstract void onStartClick();

    public static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {
        private final TaskBaseActivity activity;

        RecordAdapter(TaskBaseActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Object record = activity.records.get(position);
            holder.nameText.setText(activity.rowName(record));
            holder.phoneText.setText(activity.rowPhone(record));
            holder.stateText.setText(activity.rowState(record));
            // Opaque green for done rows, opaque grey otherwise.
            holder.stateText.setTextColor(activity.isDone(record) ? 0xFF4CAF50 : 0xFF999999);
        }

        @Override
        public int getItemCount() {
            return activity.records.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView nameText;
            final TextView phoneText;
            final TextView stateText;

            Holder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_record_name);
                phoneText = itemView.findViewById(R.id.tv_record_phone);
                stateText = itemView.findViewById(R.id.tv_record_state);
            }
        }
    }
}
