/*
 * Keeps one greenDAO session on task.db behind a lazily created singleton; init must run before
 * anything else, since every query and insert goes through daoSession. Tasks are TaskEntity rows
 * owned by the current user, and the rows of a task sit in one of four tables chosen by the task
 * type. The insert methods for dial records, contacts and wechat adds stamp missing create times
 * and hand the batch to runInsert for ThreadUtil.executor, while insertMessages runs on the
 * caller's thread. Deleting a task clears its rows from all four tables.
 */
package app.task.db;

import android.content.Context;

import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.ContactEntityDao;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntityDao;
import com.privevia.xunjituoke.greendao.MessageSendEntity;
import com.privevia.xunjituoke.greendao.MessageSendEntityDao;
import com.privevia.xunjituoke.greendao.TaskEntity;
import com.privevia.xunjituoke.greendao.TaskEntityDao;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntityDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.thread.ThreadUtil;
import app.core.user.UserManager;
import app.task.db.callback.TaskCallback;

/**
 * The task database (greenDAO, "task.db"): tasks of the signed-in user and the rows of each task.
 * Opened once by the Application; list inserts run on a worker thread and call back on the main
 * thread.
 */
public class TaskDbManager {
    /**
     * Values stored in task_type. queryListById maps add_contact, add_wechat and send_message to
     * their own tables, and dial_back, auto_dial or any other value to dial records.
     */
    public static final String TYPE_DIAL_BACK = "dial_back";
    public static final String TYPE_AUTO_DIAL = "auto_dial";
    public static final String TYPE_ADD_CONTACT = "add_contact";
    public static final String TYPE_ADD_WECHAT = "add_wechat";
    public static final String TYPE_SEND_MESSAGE = "send_message";

    private static TaskDbManager instance;

    public DaoSession daoSession;

    /**
     * Created on the first call; synchronized so that two threads can't each create an instance.
     */
    public static synchronized TaskDbManager getInstance() {
        if (instance == null) {
            instance = new TaskDbManager();
        }
        return instance;
    }

    /**
     * Only the first call opens the database; later calls keep the existing session, whatever
     * Context they pass.
     */
    public synchronized void init(Context context) {
        if (daoSession == null) {
            DaoMaster.DaoOpenHelper helper = new DaoMaster.DaoOpenHelper(context, "task.db", null) {
            };
            // getWritableDb opens or creates the file on the calling thread before the session is
            // built.
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    /** Create time of rows: fixed width, so that the text order is the time order. */
    public static String now() {
        // A new formatter is built on each call, since SimpleDateFormat is not thread-safe and
        // now() also runs on worker threads inside the insert jobs.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }

    /** Stores a new task of the current user and returns its id. */
    public long createTask(String name, String type) {
        TaskEntity task = new TaskEntity();
        // The owner is whoever is signed in at call time; queryByKeyword filters on the same user
        // id.
        task.setUser_id(UserManager.getCurrentUser().id);
        task.setTask_name(name);
        task.setTask_type(type);
        task.setCreate_time(now());
        // insert returns the new row id, which is the value the row tables store as task_id for
        // this task.
        return daoSession.taskDao.insert(task);
    }

    public void insertDialRecords(final List<DialRecordEntity> list, final TaskCallback callback) {
        runInsert(new Runnable() {
            @Override
            public void run() {
                for (DialRecordEntity entity : list) {
                    // Only rows without a create time get one; rows that already carry a time keep
                    // it.
                    if (entity.getCreate_time() == null) {
                        entity.setCreate_time(now());
                    }
                }
                // insertInTx writes the list in one transaction, so a failure stores none of the
                // batch and the exception reaches the catch in runInsert.
                daoSession.dialRecordDao.insertInTx(list);
            }
        }, callback);
    }

    /**
     * saveDialRecords and addDialRecords only forward to insertDialRecords, so a change there
     * applies to all three names.
     */
    public void saveDialRecords(List<DialRecordEntity> list, TaskCallback callback) {
        insertDialRecords(list, callback);
    }

    public void addDialRecords(List<DialRecordEntity> list, TaskCallback callback) {
        insertDialRecords(list, callback);
    }

    public void insertContacts(final List<ContactEntity> list, final TaskCallback callback) {
        runInsert(new Runnable() {
            @Override
            public void run() {
                for (ContactEntity entity : list) {
                    if (entity.getCreate_time() == null) {
                        entity.setCreate_time(now());
                    }
                }
                daoSession.contactDao.insertInTx(list);
            }
        }, callback);
    }

    public void saveContacts(List<ContactEntity> list, TaskCallback callback) {
        insertContacts(list, callback);
    }

    public void addContacts(List<ContactEntity> list, TaskCallback callback) {
        insertContacts(list, callback);
    }

    public void insertWechatAdds(final List<WechatAddEntity> list, final TaskCallback callback) {
        runInsert(new Runnable() {
            @Override
            public void run() {
                for (WechatAddEntity entity : list) {
                    if (entity.getCreate_time() == null) {
                        entity.setCreate_time(now());
                    }
                    // A missing status becomes 0, so every stored wechat row has one.
                    if (entity.getStatus() == null) {
                        entity.setStatus(0);
                    }
                }
                daoSession.wechatAddDao.insertInTx(list);
            }
        }, callback);
    }

    public void saveWechatAdds(List<WechatAddEntity> list, TaskCallback callback) {
        insertWechatAdds(list, callback);
    }

    public void addWechatRecords(List<WechatAddEntity> list, TaskCallback callback) {
        insertWechatAdds(list, callback);
    }

    public void addWechatAdds(List<WechatAddEntity> list, TaskCallback callback) {
        insertWechatAdds(list, callback);
    }

    /**
     * Unlike the other inserts, this one runs synchronously on the caller's thread and throws on
     * failure; MessageInsertTask wraps it with a callback.
     */
    public void insertMessages(List<MessageSendEntity> list) {
        for (MessageSendEntity entity : list) {
            if (entity.getCreate_time() == null) {
                entity.setCreate_time(now());
            }
        }
        daoSession.messageSendDao.insertInTx(list);
    }

    /**
     * Runs insert on ThreadUtil.executor. Success posts onSuccess(null), and any Exception posts
     * onFailure with its message, both through ThreadUtil.post. A null callback is allowed, and
     * the outcome is then dropped. The list captured by insert is read later on the worker, so
     * callers must not change it until the callback arrives.
     */
    private void runInsert(final Runnable insert, final TaskCallback callback) {
        ThreadUtil.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    insert.run();
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /** The task with this id, as a list of at most one TaskEntity. */
    public List<TaskEntity> queryById(Long taskId) {
        return daoSession.taskDao.queryBuilder().where(TaskEntityDao.Properties.Id.eq(taskId)).list();
    }

    /** The rows of the task, of the entity its type uses (empty for an unknown task). */
    public List queryListById(Long taskId) {
        List<TaskEntity> tasks = queryById(taskId);
        // An unknown id gives a new empty list, not null, so callers can iterate without a check.
        if (tasks.isEmpty()) {
            return new ArrayList<>();
        }
        // Only the first match is read. For example, a task of type auto_dial skips all three
        // branches and reads DialRecordEntity rows. Every branch filters on task_id and sorts by
        // ascending id.
        String type = tasks.get(0).getTask_type();
        if (TYPE_ADD_CONTACT.equals(type)) {
            return daoSession.contactDao.queryBuilder().where(ContactEntityDao.Properties.Task_id.eq(taskId))
                    .orderAsc(ContactEntityDao.Properties.Id).list();
        } else if (TYPE_ADD_WECHAT.equals(type)) {
            return daoSession.wechatAddDao.queryBuilder().where(WechatAddEntityDao.Properties.Task_id.eq(taskId))
                    .orderAsc(WechatAddEntityDao.Properties.Id).list();
        } else if (TYPE_SEND_MESSAGE.equals(type)) {
            return daoSession.messageSendDao.queryBuilder().where(MessageSendEntityDao.Properties.Task_id.eq(taskId))
                    .orderAsc(MessageSendEntityDao.Properties.Id).list();
        }
        return daoSession.dialRecordDao.queryBuilder().where(DialRecordEntityDao.Properties.Task_id.eq(taskId))
                .orderAsc(DialRecordEntityDao.Properties.Id).list();
    }

    /** The current user's tasks whose name contains the keyword, newest first. */
    public List<TaskEntity> queryByKeyword(String keyword) {
        // The keyword goes between % signs, so it matches anywhere in the name, and an empty
        // keyword matches every task of the user. Create times sort as text.
        return daoSession.taskDao.queryBuilder()
                .where(TaskEntityDao.Properties.User_id.eq(UserManager.getCurrentUser().id),
                        TaskEntityDao.Properties.Task_name.like("%" + keyword + "%"))
                .orderDesc(TaskEntityDao.Properties.Create_time).list();
    }

    /** Deletes the task and its rows. */
    public void deleteById(Long taskId) {
        // The row tables are cleared for this id whatever the task type, and only then is the task
        // removed by its key. executeDeleteWithoutDetachingEntities deletes in SQL without
        // removing entities already loaded into the session.
        daoSession.dialRecordDao.queryBuilder().where(DialRecordEntityDao.Properties.Task_id.eq(taskId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.contactDao.queryBuilder().where(ContactEntityDao.Properties.Task_id.eq(taskId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.wechatAddDao.queryBuilder().where(WechatAddEntityDao.Properties.Task_id.eq(taskId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.messageSendDao.queryBuilder().where(MessageSendEntityDao.Properties.Task_id.eq(taskId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.taskDao.deleteByKey(taskId);
    }
}
