package app.task.db;

import com.privevia.xunjituoke.greendao.TaskEntityDao;

import java.util.List;

import app.common.thread.ThreadUtil;
import app.core.user.UserManager;

public class QueryTasksTask implements Runnable{
    public final TaskRepository repository;
    public final TaskRepository.TaskCallback callback;
    public QueryTasksTask(TaskRepository repository, TaskRepository.TaskCallback callback){
        this.repository = repository;
        this.callback = callback;
    }
    @Override
    public void run() {
        try {
            TaskEntityDao taskDao = repository.daoSession.taskDao;
            h.c.b.i.g_2 queryBuilder = new h.c.b.i.g_2<>(taskDao);
            // If getCurrentUser() returns null, the resulting exception is caught below and
            // reported through onError.
            queryBuilder.f(TaskEntityDao.Properties.User_id.a(UserManager.getCurrentUser().id));
            // CREATE_TIME is TEXT, so DESC compares strings. That matches time order only when all
            // values share one fixed-width format.
            queryBuilder.e(" DESC", TaskEntityDao.Properties.Create_time);
            final List tasks = queryBuilder.d();
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(tasks);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage() may be null. Unlike the other tasks, callback is null-checked here.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            });
        }
    }
}
