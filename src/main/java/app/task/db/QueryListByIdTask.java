package app.task.db;

import java.util.List;

import app.common.thread.ThreadUtil;

public class QueryListByIdTask implements Runnable{
    public final TaskRepository repository;
    public final Long taskId;
    public final TaskRepository.TaskCallback callback;
    public QueryListByIdTask(TaskRepository repository,Long taskId,TaskRepository.TaskCallback callback){
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        final List data = repository.queryListById(taskId);
        // Result arrives 100 ms later. callback must not be null, and if queryListById throws,
        // nothing is delivered at all.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        }, 100L);
    }
}
