/*
 * Loads the list that TaskDbManager.queryById returns for one task id, on the thread running this
 * task. The list then goes to the callback through ThreadUtil.postDelayed after a 100 ms delay.
 */
package app.task.db;

import java.util.List;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;

public class QueryByIdAsyncTask implements Runnable{
    public final TaskDbManager repository;
    public final Long taskId;
    public final TaskCallback callback;
    public QueryByIdAsyncTask(TaskDbManager repository, Long taskId, TaskCallback callback){
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List tasks = repository.queryById(taskId);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // tasks is not declared final but is never reassigned, which lets the anonymous
                // class capture it.
                callback.onSuccess(tasks);
            }
        }, 100L);
    }
}
