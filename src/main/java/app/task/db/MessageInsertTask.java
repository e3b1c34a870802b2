/*
 * A Runnable that inserts the message rows through TaskDbManager.insertMessages on whatever thread
 * runs it. It then posts onSuccess, or onFailure with the exception message, through
 * ThreadUtil.post.
 */
package app.task.db;

import com.privevia.xunjituoke.greendao.MessageSendEntity;

import java.util.List;

import app.common.thread.ThreadUtil;
import app.task.db.callback.TaskCallback;

/** Stores the recipients of a send_message task; the callback runs on the main thread. */
public class MessageInsertTask implements Runnable {
    public final TaskDbManager repository;
    public final List<MessageSendEntity> list;
    public final TaskCallback callback;

    public MessageInsertTask(TaskDbManager repository, List<MessageSendEntity> list, TaskCallback callback) {
        this.repository = repository;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any exception from the insert is caught here, so a failed insert reaches the callback
        // instead of ending the thread. callback must not be null, because it is called without a
        // check.
        try {
            repository.insertMessages(list);
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e.getMessage());
                }
            });
        }
    }
}
