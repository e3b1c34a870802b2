package app.task.db;

import app.common.thread.ThreadUtil;

public class DeleteByIdTask implements Runnable{
    public final TaskRepository repository;
    public final Long taskId;
    public final TaskRepository.TaskCallback callback;

    public DeleteByIdTask(TaskRepository repository, Long taskId, TaskRepository.TaskCallback callback) {
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        repository.deleteById(taskId);
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // The new Object carries no data and only signals completion. It is never sent if
                // deleteById throws.
                callback.onSuccess(new Object());
            }
        });
    }
}
