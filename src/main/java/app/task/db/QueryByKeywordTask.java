/*
 * Runs TaskDbManager.queryByKeyword for the given keyword on the thread executing this task. The
 * resulting list goes to the callback through ThreadUtil.post, without the 100 ms delay that the
 * id-based query tasks add.
 */
package app.task.db;

import java.util.List;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;

public class QueryByKeywordTask implements Runnable{
    public final TaskDbManager repository;
    public final String keyword;
    public final TaskCallback callback;
    public QueryByKeywordTask(TaskDbManager repository,String keyword, TaskCallback callback){
        this.repository = repository;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        final List tasks = repository.queryByKeyword(keyword);
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(tasks);
            }
        });
    }
}
