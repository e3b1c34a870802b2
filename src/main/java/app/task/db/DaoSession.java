package app.task.db;

import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.ContactEntityDao;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntityDao;
import com.privevia.xunjituoke.greendao.MessageSendEntity;
import com.privevia.xunjituoke.greendao.MessageSendEntityDao;
import com.privevia.xunjituoke.greendao.MessageTemplateEntity;
import com.privevia.xunjituoke.greendao.MessageTemplateEntityDao;
import com.privevia.xunjituoke.greendao.TaskEntity;
import com.privevia.xunjituoke.greendao.TaskEntityDao;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one config and one DAO per entity table. All six of each are built once in the constructor
 * and never replaced.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig contactDaoConfig;
    public final DaoConfig dialRecordDaoConfig;
    public final DaoConfig messageSendDaoConfig;
    public final DaoConfig messageTemplateDaoConfig;
    public final DaoConfig taskDaoConfig;
    public final DaoConfig wechatAddDaoConfig;

    public final ContactEntityDao contactDao;
    public final DialRecordEntityDao dialRecordDao;
    public final MessageSendEntityDao messageSendDao;
    public final MessageTemplateEntityDao messageTemplateDao;
    public final TaskEntityDao taskDao;
    public final WechatAddEntityDao wechatAddDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each config is a new instance built from daoConfigMap's entry for that DAO class. A
        // missing entry passes null, since Map.get returns null for absent keys. Each config gets its scope
        // with type before any DAO uses it.
        contactDaoConfig = new DaoConfig(daoConfigMap.get(ContactEntityDao.class));
        contactDaoConfig.initIdentityScope(type);

        dialRecordDaoConfig = new DaoConfig(daoConfigMap.get(DialRecordEntityDao.class));
        dialRecordDaoConfig.initIdentityScope(type);

        messageSendDaoConfig = new DaoConfig(daoConfigMap.get(MessageSendEntityDao.class));
        messageSendDaoConfig.initIdentityScope(type);

        messageTemplateDaoConfig = new DaoConfig(daoConfigMap.get(MessageTemplateEntityDao.class));
        messageTemplateDaoConfig.initIdentityScope(type);

        taskDaoConfig = new DaoConfig(daoConfigMap.get(TaskEntityDao.class));
        taskDaoConfig.initIdentityScope(type);

        wechatAddDaoConfig = new DaoConfig(daoConfigMap.get(WechatAddEntityDao.class));
        wechatAddDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is set up, and each receives this session.
        contactDao = new ContactEntityDao(contactDaoConfig, this);
        dialRecordDao = new DialRecordEntityDao(dialRecordDaoConfig, this);
        messageSendDao = new MessageSendEntityDao(messageSendDaoConfig, this);
        messageTemplateDao = new MessageTemplateEntityDao(messageTemplateDaoConfig, this);
        taskDao = new TaskEntityDao(taskDaoConfig, this);
        wechatAddDao = new WechatAddEntityDao(wechatAddDaoConfig, this);

        // Each entity class is registered with its DAO. A new entity needs a config, a DAO and a
        // registration here, in the same order.
        registerDao(ContactEntity.class, contactDao);
        registerDao(DialRecordEntity.class, dialRecordDao);
        registerDao(MessageSendEntity.class, messageSendDao);
        registerDao(MessageTemplateEntity.class, messageTemplateDao);
        registerDao(TaskEntity.class, taskDao);
        registerDao(WechatAddEntity.class, wechatAddDao);
    }

}
