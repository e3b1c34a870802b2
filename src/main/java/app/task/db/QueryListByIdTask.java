/*
 * Fetches TaskDbManager.queryListById for a task id on the thread running this task. The list
 * reaches the callback through ThreadUtil.postDelayed after 100 ms, the same delay
 * QueryByIdAsyncTask uses.
 */
package app.task.db;

import java.util.List;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;

public class QueryListByIdTask implements Runnable{
    public final TaskDbManager repository;
    public final Long taskId;
    public final TaskCallback callback;
    public QueryListByIdTask(TaskDbManager repository,Long taskId,TaskCallback callback){
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final List data = repository.queryListById(taskId);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        }, 100L);
    }
}
