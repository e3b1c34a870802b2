package app.task.db;

import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntityDao;

import java.util.ArrayList;

import app.common.thread.ThreadUtil;
import app.core.user.UserManager;

public class PurgeNonMobileRecordsTask implements Runnable{
    public final TaskRepository repository;
    public final Long taskId;
    public final TaskRepository.TaskCallback callback;

    public PurgeNonMobileRecordsTask(TaskRepository repository, Long taskId, TaskRepository.TaskCallback callback) {
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a login nothing is removed, but onSuccess still fires.
        if (UserManager.isLogin()) {
            DialRecordEntityDao dialRecordDao = repository.daoSession.dialRecordDao;
            h.c.b.i.g_2 queryBuilder = new h.c.b.i.g_2<>(dialRecordDao);
            queryBuilder.f(DialRecordEntityDao.Properties.Task_id.a(taskId));
            // This task uses c() for the Datetime condition where
            // PurgeNonMobileRecordsOldestFirstTask uses b().
            queryBuilder.f(DialRecordEntityDao.Properties.Datetime.c());
            queryBuilder.e(" DESC", DialRecordEntityDao.Properties.Create_time);
            // The cast needs d() to return an ArrayList. Rows where isMobileNO() is false are
            // removed one at a time, and mobile numbers stay.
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
