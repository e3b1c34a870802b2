/*
 * Removes one task through TaskDbManager.deleteById, then posts a success callback that carries a
 * new empty Object. Unlike the dial-record tasks, it runs without a login check.
 */
package app.task.db;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;

public class DeleteByIdTask implements Runnable{
    public final TaskDbManager repository;
    public final Long taskId;
    public final TaskCallback callback;

    public DeleteByIdTask(TaskDbManager repository, Long taskId, TaskCallback callback) {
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
                callback.onSuccess(new Object());
            }
        });
    }
}
