/*
 * For one task id, deletes each dial record that has a null Datetime and whose isMobileNO() is
 * false, and leaves the rest. Rows are read through TaskDbManager's daoSession. The success
 * callback is posted when done, whether or not a user was logged in.
 */
package app.task.db;

import org.greenrobot.greendao.query.QueryBuilder;

import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntityDao;

import java.util.ArrayList;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;
import app.core.user.UserManager;

public class PurgeNonMobileRecordsOldestFirstTask implements Runnable {
    public final TaskDbManager repository;
    public final Long taskId;
    public final TaskCallback callback;

    public PurgeNonMobileRecordsOldestFirstTask(TaskDbManager repository, Long taskId, TaskCallback callback) {
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (UserManager.isLogin()) {
            DialRecordEntityDao dialRecordDao = repository.daoSession.dialRecordDao;
            QueryBuilder queryBuilder = dialRecordDao.queryBuilder();
            queryBuilder.where(DialRecordEntityDao.Properties.Task_id.eq(taskId));
            queryBuilder.where(DialRecordEntityDao.Properties.Datetime.isNull());
            // Rows are visited in descending Create_time order. CREATE_TIME is a TEXT column, so
            // that order follows string comparison.
            queryBuilder.orderDesc(DialRecordEntityDao.Properties.Create_time);
            // list() must return an ArrayList or the cast throws. Each non-mobile row is removed
            // separately through delete.
            for (DialRecordEntity entity : (ArrayList<DialRecordEntity>) queryBuilder.list()) {
                if (!entity.isMobileNO()) {
                    // Each delete commits on its own, so an exception midway leaves the earlier
                    // deletions in place, and the callback below is then not posted.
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
