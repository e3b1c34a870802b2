package app.task.db;

import com.privevia.xunjituoke.greendao.DialRecordEntityDao;

import app.common.thread.ThreadUtil;
import app.core.user.UserManager;

public class ClearTaskDialRecordsTask implements Runnable{
    public final TaskRepository repository;
    public final Long taskId;
    public final TaskRepository.TaskCallback callback;

    public ClearTaskDialRecordsTask(TaskRepository repository, Long taskId, TaskRepository.TaskCallback callback) {
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When not logged in nothing is deleted, yet onSuccess is still posted below.
        if (UserManager.isLogin()) {
            h.c.b.a_2 dialRecordDao = repository.daoSession.dialRecordDao;
            h.c.b.i.g_2 queryBuilder = new h.c.b.i.g_2<>(dialRecordDao);
            queryBuilder.f(DialRecordEntityDao.Properties.Task_id.a(taskId));
            queryBuilder.f(DialRecordEntityDao.Properties.Datetime.b());
            // Ordering does not change which rows are removed; all rows matching the task and the
            // Datetime condition go to g in one call.
            queryBuilder.e(" DESC", DialRecordEntityDao.Properties.Create_time);
            dialRecordDao.g(queryBuilder.d());
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Object());
            }
        });
    }
}
