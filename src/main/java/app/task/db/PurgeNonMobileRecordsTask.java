package app.task.db;

import org.greenrobot.greendao.query.QueryBuilder;

import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntityDao;

import java.util.ArrayList;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;
import app.core.user.UserManager;

public class PurgeNonMobileRecordsTask implements Runnable{
    public final TaskDbManager repository;
    public final Long taskId;
    public final TaskCallback callback;

    public PurgeNonMobileRecordsTask(TaskDbManager repository, Long taskId, TaskCallback callback) {
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a login nothing is removed, but onSuccess still fires.
        if (UserManager.isLogin()) {
            DialRecordEntityDao dialRecordDao = repository.daoSession.dialRecordDao;
            QueryBuilder queryBuilder = dialRecordDao.queryBuilder();
            queryBuilder.where(DialRecordEntityDao.Properties.Task_id.eq(taskId));
            // This task uses isNotNull() for the Datetime condition where
            // PurgeNonMobileRecordsOldestFirstTask uses isNull().
            queryBuilder.where(DialRecordEntityDao.Properties.Datetime.isNotNull());
            queryBuilder.orderDesc(DialRecordEntityDao.Properties.Create_time);
            // The cast needs list() to return an ArrayList. Rows where isMobileNO() is false are
            // removed one at a time, and mobile numbers stay.
            for (DialRecordEntity entity : (ArrayList<DialRecordEntity>) queryBuilder.list()) {
                if (!entity.isMobileNO()) {
                    repository.daoSession.dialRecordDao.delete(entity);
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
