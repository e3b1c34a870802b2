/*
 * Lists the tasks of the current user, newest Create_time first. Either the list or the failure
 * message reaches the callback through ThreadUtil.post.
 */
package app.task.db;

import org.greenrobot.greendao.query.QueryBuilder;

import com.privevia.xunjituoke.greendao.TaskEntityDao;

import java.util.List;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;
import app.core.user.UserManager;

public class QueryTasksTask implements Runnable{
    public final TaskDbManager repository;
    public final TaskCallback callback;
    public QueryTasksTask(TaskDbManager repository, TaskCallback callback){
        this.repository = repository;
        this.callback = callback;
    }
    @Override
    public void run() {
        try {
            TaskEntityDao taskDao = repository.daoSession.taskDao;
            QueryBuilder queryBuilder = taskDao.queryBuilder();
            // Any exception in this block goes to the catch block and still gets the callback
            // called. That includes the NullPointerException raised if getCurrentUser() returns
            // null before .id is read.
            queryBuilder.where(TaskEntityDao.Properties.User_id.eq(UserManager.getCurrentUser().id));
            queryBuilder.orderDesc(TaskEntityDao.Properties.Create_time);
            final List tasks = queryBuilder.list();
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    // The callback may be null, and both branches check it before calling.
                    if (callback != null) {
                        callback.onSuccess(tasks);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // e.getMessage() can be null, so onError may receive null.
                        callback.onError(e.getMessage());
                    }
                }
            });
        }
    }
}
