/*
 * Lists the signed-in user's tasks from the local task database, optionally filtered by a search
 * text, in a refreshable list with an empty-state label. Queries run on ThreadUtil.executor and
 * report through a TaskCallback to showTasks, which rebuilds the adapter and then posts a footer
 * refresh. Tapping a row opens the activity for the task's type. The row's delete button asks for
 * confirmation, deletes on the executor and reloads. The adapter and FooterHolder keep this
 * fragment so that row taps and the footer job can call back into it.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.base.app.Fragment;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.greendao.TaskEntity;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;
import com.privevia.xunjituoke.task.DialTaskActivity;
import com.privevia.xunjituoke.task.MessageSendTaskActivity;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import java.util.List;

import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.core.user.UserManager;
import app.task.db.DeleteByIdTask;
import app.task.db.QueryByKeywordTask;
import app.task.db.QueryTasksTask;
import app.task.db.TaskDbManager;
import app.task.db.callback.TaskCallback;
import app.ui.listener2.RefreshFooterTask;
import app.ui.listener2.TaskRefreshListener;

/**
 * 任务中心: the signed-in user's tasks, newest first, searchable by name; a task opens the screen
 * of its kind, "删除" removes it with its rows.
 */
public class TaskFragment extends Fragment {
    public static final int PAGE_SIZE = 20;

    public RefreshNewRecyclerView recyclerView;
    public EditText searchEdit;
    public TextView emptyText;
    public TaskAdapter adapter;
    /**
     * Created together with the fragment and reused for every footer refresh that showTasks posts.
     */
    public final FooterHolder footerHolder = new FooterHolder(this);

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        recyclerView = root.findViewById(R.id.rv_task_list);
        searchEdit = root.findViewById(R.id.et_task_search);
        emptyText = root.findViewById(R.id.tv_task_empty);
        root.findViewById(R.id.iv_task_list_back).setOnClickListener(v -> requireActivity().finish());
        adapter = new TaskAdapter(mContext, this);
        recyclerView.setAdapter(adapter, new LinearLayoutManager(mContext));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new TaskRefreshListener(this));
        // Only the keyboard's search action reloads the list; typing alone does not. Returning
        // true consumes the action.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadData();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    /** Loads the tasks (those whose name has the search text, when there is one). */
    public void loadData() {
        // A signed-out user gets an empty list and the empty label without the database being
        // queried.
        if (!UserManager.isLoggedIn()) {
            showTasks(null);
            return;
        }
        // Both outcomes go through showTasks, so a failed query still clears the list and shows
        // the empty label after the error toast.
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                showTasks((List<TaskEntity>) data);
            }

            @Override
            public void onError(String msg) {
                CommonUtil.showToast(msg);
                showTasks(null);
            }
        };
        // Trimmed, so a search text made only of spaces counts as no search and loads all tasks.
        String keyword = searchEdit.getText().toString().trim();
        TaskDbManager repository = TaskDbManager.getInstance();
        if (keyword.isEmpty()) {
            ThreadUtil.executor.execute(new QueryTasksTask(repository, callback));
        } else {
            ThreadUtil.executor.execute(new QueryByKeywordTask(repository, keyword, callback));
        }
    }

    private void showTasks(List<TaskEntity> tasks) {
        // A query result can arrive after the fragment has been detached; in that case no view or
        // adapter is touched.
        if (!isAdded()) {
            return;
        }
        // Clears and then adds rather than appending, so each load replaces the whole list. A null
        // list leaves it empty.
        adapter.clear();
        if (tasks != null) {
            adapter.addAll(tasks);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
        // Posted to run later rather than called directly, so the footer is updated after the new
        // data has reached the list.
        ThreadUtil.post(new RefreshFooterTask(footerHolder));
    }

    /**
     * Chooses the screen by comparing the stored task_type with the TaskDbManager constants; a
     * type that matches none of them opens nothing. Message tasks start MessageSendTaskActivity
     * directly with the id under "extra_task_id", while the other types use each activity's start
     * helper.
     */
    public void openTask(TaskEntity task) {
        Context context = mContext;
        long taskId = task.getId();
        String type = task.getTask_type();
        if (TaskDbManager.TYPE_DIAL_BACK.equals(type)) {
            AiStepAccessibiltyActivity.start(context, taskId);
        } else if (TaskDbManager.TYPE_AUTO_DIAL.equals(type)) {
            DialTaskActivity.start(context, taskId);
        } else if (TaskDbManager.TYPE_ADD_CONTACT.equals(type)) {
            ContactAddTaskActivity.start(context, taskId);
        } else if (TaskDbManager.TYPE_ADD_WECHAT.equals(type)) {
            WechatAddTaskActivity.start(context, taskId);
        } else if (TaskDbManager.TYPE_SEND_MESSAGE.equals(type)) {
            Intent intent = new Intent(context, MessageSendTaskActivity.class);
            intent.putExtra("extra_task_id", taskId);
            context.startActivity(intent);
        }
    }

    /**
     * Nothing is deleted until the user confirms. The delete runs on the executor and, on success,
     * shows a toast and reloads with the current search text.
     */
    public void deleteTask(TaskEntity task) {
        new AlertDialog.Builder(mContext)
                .setMessage("确定删除任务“" + task.getTask_name() + "”吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> ThreadUtil.executor.execute(
                        new DeleteByIdTask(TaskDbManager.getInstance(), task.getId(), new TaskCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                CommonUtil.showToast("已删除");
                                loadData();
                            }
                        })))
                .show();
    }

    /**
     * Label shown in each row for a task type. A type that is not one of the five constants is
     * shown as its raw value, so "foo" stays "foo" and null stays null.
     */
    public static String typeName(String type) {
        if (TaskDbManager.TYPE_DIAL_BACK.equals(type)) {
            return "AI拨号";
        } else if (TaskDbManager.TYPE_AUTO_DIAL.equals(type)) {
            return "自动拨号";
        } else if (TaskDbManager.TYPE_ADD_CONTACT.equals(type)) {
            return "添加通讯录";
        } else if (TaskDbManager.TYPE_ADD_WECHAT.equals(type)) {
            return "添加微信";
        } else if (TaskDbManager.TYPE_SEND_MESSAGE.equals(type)) {
            return "群发短信";
        }
        return type;
    }

    /** Hands the fragment to the footer job (RefreshFooterTask). */
    public static class FooterHolder {
        public final TaskFragment fragment;

        public FooterHolder(TaskFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Binds TaskEntity rows and sends row taps and delete taps back to the owning fragment.
     */
    public static class TaskAdapter extends RefreshNewRecyclerView.RefreshListAdapter<TaskEntity> {
        private final TaskFragment fragment;

        public TaskAdapter(Context context, TaskFragment fragment) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_task;
        }

        @Override
        public void onBindItem(SuperViewHolder holder, int position) {
            TaskEntity task = dataList.get(position);
            ((TextView) holder.getView(R.id.tv_task_name)).setText(task.getTask_name());
            ((TextView) holder.getView(R.id.tv_task_type)).setText(typeName(task.getTask_type()));
            // Values longer than 19 characters are cut to 19, so a 23-character value loses its
            // last 4. A null or shorter value is set as it is.
            String time = task.getCreate_time();
            // Shown to the second; the stored value also has milliseconds.
            ((TextView) holder.getView(R.id.tv_task_time)).setText(time != null && time.length() > 19 ? time.substring(0, 19) : time);
            // Both lambdas capture this row's task, so a rebound holder gets new listeners for its
            // new task.
            holder.itemView.setOnClickListener(v -> fragment.openTask(task));
            holder.getView(R.id.tv_task_delete).setOnClickListener(v -> fragment.deleteTask(task));
        }
    }
}
