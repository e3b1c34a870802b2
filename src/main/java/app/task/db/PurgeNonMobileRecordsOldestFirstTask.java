package app.task.db;

import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntityDao;

import java.util.ArrayList;

import app.common.thread.ThreadUtil;
import app.core.user.UserManager;

public class PurgeNonMobileRecordsOldestFirstTask implements Runnable {
    public final TaskRepository repository;
    public final Long taskId;
    public final TaskRepository.TaskCallback callback;

    public PurgeNonMobileRecordsOldestFirstTask(TaskRepository repository, Long taskId, TaskRepository.TaskCallback callback) {
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a login nothing is removed, yet the callback still reports success.
        if (UserManager.isLogin()) {
            DialRecordEntityDao dialRecordDao = repository.daoSession.dialRecordDao;
            h.c.b.i.g_2 queryBuilder = new h.c.b.i.g_2<>(dialRecordDao);
            queryBuilder.f(DialRecordEntityDao.Properties.Task_id.a(taskId));
            // The filter matches ClearTaskDialRecordsTask, but here rows with mobile numbers are
            // kept.
            queryBuilder.f(DialRecordEntityDao.Properties.Datetime.b());
            queryBuilder.e(" DESC", DialRecordEntityDao.Properties.Create_time);
            // d() must return an ArrayList or the cast throws. Each non-mobile row is removed
            // separately through e.
            for (DialRecordEntity entity : (ArrayList<DialRecordEntity>) queryBuilder.d()) {
                if (!entity.isMobileNO()) {
                    repository.daoSession.dialRecordDao.e(entity);
                }
            }
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Object());
            }
        });
    }
}
