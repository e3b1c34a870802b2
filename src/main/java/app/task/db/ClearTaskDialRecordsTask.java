/*
 * Deletes every dial record for one task id whose Datetime is null, then reports completion. run
 * reads the DAO from TaskDbManager's shared daoSession and afterwards hands the success callback
 * to ThreadUtil.post.
 */
package app.task.db;

import org.greenrobot.greendao.query.QueryBuilder;

import com.privevia.xunjituoke.greendao.DialRecordEntityDao;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;
import app.core.user.UserManager;

public class ClearTaskDialRecordsTask implements Runnable{
    public final TaskDbManager repository;
    public final Long taskId;
    public final TaskCallback callback;

    public ClearTaskDialRecordsTask(TaskDbManager repository, Long taskId, TaskCallback callback) {
        this.repository = repository;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When no user is logged in, nothing is deleted, yet the success callback below is still
        // posted.
        if (UserManager.isLogin()) {
            DialRecordEntityDao dialRecordDao = repository.daoSession.dialRecordDao;
            QueryBuilder queryBuilder = dialRecordDao.queryBuilder();
            queryBuilder.where(DialRecordEntityDao.Properties.Task_id.eq(taskId));
            queryBuilder.where(DialRecordEntityDao.Properties.Datetime.isNull());
            // Ordering does not change which rows are removed; all rows matching the task and the
            // Datetime condition go to deleteInTx in one call.
            queryBuilder.orderDesc(DialRecordEntityDao.Properties.Create_time);
            // deleteInTx removes the whole list in a single transaction, and an empty list deletes
            // nothing.
            dialRecordDao.deleteInTx(queryBuilder.list());
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // The callback carries a new empty Object and not a count of removed rows.
                callback.onSuccess(new Object());
            }
        });
    }
}
