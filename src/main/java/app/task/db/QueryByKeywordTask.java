package app.task.db;

import java.util.List;

import app.common.thread.ThreadUtil;

public class QueryByKeywordTask implements Runnable{
    public final TaskRepository repository;
    public final String keyword;
    public final TaskRepository.TaskCallback callback;
    public QueryByKeywordTask(TaskRepository repository,String keyword, TaskRepository.TaskCallback callback){
        this.repository = repository;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        final List tasks = repository.queryByKeyword(keyword);
        // Posted without delay, unlike the id queries. callback must be non-null, and an exception
        // from queryByKeyword means no callback.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(tasks);
            }
        });
    }
}
