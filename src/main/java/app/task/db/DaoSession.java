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
 * Holds one scope and one DAO per entity table. All six of each are built once in the constructor
 * and never replaced.
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig contactIdentityScope;
    public final DaoConfig dialRecordIdentityScope;
    public final DaoConfig messageSendIdentityScope;
    public final DaoConfig messageTemplateIdentityScope;
    public final DaoConfig taskIdentityScope;
    public final DaoConfig wechatAddIdentityScope;

    public final ContactEntityDao contactDao;
    public final DialRecordEntityDao dialRecordDao;
    public final MessageSendEntityDao messageSendDao;
    public final MessageTemplateEntityDao messageTemplateDao;
    public final TaskEntityDao taskDao;
    public final WechatAddEntityDao wechatAddDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each scope is a new instance built from daoConfigMap's entry for that DAO class. A
        // missing entry passes null, since Map.get returns null for absent keys. Each scope is set
        // with type before any DAO uses it.
        contactIdentityScope = new DaoConfig(daoConfigMap.get(ContactEntityDao.class));
        contactIdentityScope.initIdentityScope(type);

        dialRecordIdentityScope = new DaoConfig(daoConfigMap.get(DialRecordEntityDao.class));
        dialRecordIdentityScope.initIdentityScope(type);

        messageSendIdentityScope = new DaoConfig(daoConfigMap.get(MessageSendEntityDao.class));
        messageSendIdentityScope.initIdentityScope(type);

        messageTemplateIdentityScope = new DaoConfig(daoConfigMap.get(MessageTemplateEntityDao.class));
        messageTemplateIdentityScope.initIdentityScope(type);

        taskIdentityScope = new DaoConfig(daoConfigMap.get(TaskEntityDao.class));
        taskIdentityScope.initIdentityScope(type);

        wechatAddIdentityScope = new DaoConfig(daoConfigMap.get(WechatAddEntityDao.class));
        wechatAddIdentityScope.initIdentityScope(type);

        // DAOs are built only after every scope is set up, and each receives this session.
        contactDao = new ContactEntityDao(contactIdentityScope, this);
        dialRecordDao = new DialRecordEntityDao(dialRecordIdentityScope, this);
        messageSendDao = new MessageSendEntityDao(messageSendIdentityScope, this);
        messageTemplateDao = new MessageTemplateEntityDao(messageTemplateIdentityScope, this);
        taskDao = new TaskEntityDao(taskIdentityScope, this);
        wechatAddDao = new WechatAddEntityDao(wechatAddIdentityScope, this);

        // Each entity class is registered with its DAO. A new entity needs a scope, a DAO and an
        // registration here, in the same order.
        registerDao(ContactEntity.class, contactDao);
        registerDao(DialRecordEntity.class, dialRecordDao);
        registerDao(MessageSendEntity.class, messageSendDao);
        registerDao(MessageTemplateEntity.class, messageTemplateDao);
        registerDao(TaskEntity.class, taskDao);
        registerDao(WechatAddEntity.class, wechatAddDao);
    }

}
