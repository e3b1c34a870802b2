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

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one scope and one DAO per entity table. All six of each are built once in the constructor
 * and never replaced.
 */
public class DaoSession extends h.c.b.c_2 {

    public final h.c.b.h.a_2 contactIdentityScope;
    public final h.c.b.h.a_2 dialRecordIdentityScope;
    public final h.c.b.h.a_2 messageSendIdentityScope;
    public final h.c.b.h.a_2 messageTemplateIdentityScope;
    public final h.c.b.h.a_2 taskIdentityScope;
    public final h.c.b.h.a_2 wechatAddIdentityScope;

    public final ContactEntityDao contactDao;
    public final DialRecordEntityDao dialRecordDao;
    public final MessageSendEntityDao messageSendDao;
    public final MessageTemplateEntityDao messageTemplateDao;
    public final TaskEntityDao taskDao;
    public final WechatAddEntityDao wechatAddDao;

    public DaoSession(h.c.b.f.a_2 db, IdentityScopeType type, Map<Class<? extends h.c.b.a_2<?, ?>>, h.c.b.h.a_2> daoConfigMap) {
        super(db);

        // Each scope is a new instance built from daoConfigMap's entry for that DAO class. A
        // missing entry passes null, since Map.get returns null for absent keys. Each scope is set
        // with type before any DAO uses it.
        contactIdentityScope = new h.c.b.h.a_2(daoConfigMap.get(ContactEntityDao.class));
        contactIdentityScope.a(type);

        dialRecordIdentityScope = new h.c.b.h.a_2(daoConfigMap.get(DialRecordEntityDao.class));
        dialRecordIdentityScope.a(type);

        messageSendIdentityScope = new h.c.b.h.a_2(daoConfigMap.get(MessageSendEntityDao.class));
        messageSendIdentityScope.a(type);

        messageTemplateIdentityScope = new h.c.b.h.a_2(daoConfigMap.get(MessageTemplateEntityDao.class));
        messageTemplateIdentityScope.a(type);

        taskIdentityScope = new h.c.b.h.a_2(daoConfigMap.get(TaskEntityDao.class));
        taskIdentityScope.a(type);

        wechatAddIdentityScope = new h.c.b.h.a_2(daoConfigMap.get(WechatAddEntityDao.class));
        wechatAddIdentityScope.a(type);

        // DAOs are built only after every scope is set up, and each receives this session.
        contactDao = new ContactEntityDao(contactIdentityScope, this);
        dialRecordDao = new DialRecordEntityDao(dialRecordIdentityScope, this);
        messageSendDao = new MessageSendEntityDao(messageSendIdentityScope, this);
        messageTemplateDao = new MessageTemplateEntityDao(messageTemplateIdentityScope, this);
        taskDao = new TaskEntityDao(taskIdentityScope, this);
        wechatAddDao = new WechatAddEntityDao(wechatAddIdentityScope, this);

        // Each entity class is put into b with its DAO. A new entity needs a scope, a DAO and an
        // entry here, in the same order.
        b.put(ContactEntity.class, contactDao);
        b.put(DialRecordEntity.class, dialRecordDao);
        b.put(MessageSendEntity.class, messageSendDao);
        b.put(MessageTemplateEntity.class, messageTemplateDao);
        b.put(TaskEntity.class, taskDao);
        b.put(WechatAddEntity.class, wechatAddDao);
    }

}
