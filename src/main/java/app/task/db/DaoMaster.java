/*
 * Defines the greenDAO schema for six entity tables and produces the DaoSession objects that the
 * tasks read their DAOs from. createTables issues one CREATE TABLE per table, and DaoOpenHelper
 * runs it when the database file is first created. The constructor registers one DAO class per
 * table so that AbstractDaoMaster fills daoConfigMap. newSession passes that map to DaoSession,
 * which looks up each DAO class in it, so the registered classes and the session's lookups must
 * stay the same set.
 */
package app.task.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.privevia.xunjituoke.greendao.ContactEntityDao;
import com.privevia.xunjituoke.greendao.DialRecordEntityDao;
import com.privevia.xunjituoke.greendao.MessageSendEntityDao;
import com.privevia.xunjituoke.greendao.MessageTemplateEntityDao;
import com.privevia.xunjituoke.greendao.TaskEntityDao;
import com.privevia.xunjituoke.greendao.WechatAddEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster, and SQLiteOpenHelper compares it
     * with the stored database version to choose between onCreate and onUpgrade.
     */
    public static final int SCHEMA_VERSION = 10;

    /**
     * With ifNotExists true, each statement becomes CREATE TABLE IF NOT EXISTS, so rerunning it
     * over existing tables does nothing. With false, an existing table makes execSQL fail. Every
     * table keys on an autoincrementing _id.
     */
    public static void createTables(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CONTACT_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"CONTACT_NAME\" TEXT,\"CONTACT_PHONE\" TEXT,\"IS_CONTACTED\" INTEGER NOT NULL ,\"CREATE_TIME\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DIAL_RECORD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"NAME\" TEXT,\"PHONE\" TEXT,\"DURATION\" INTEGER,\"TYPE\" INTEGER,\"DATETIME\" TEXT,\"CREATE_TIME\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_SEND_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"NAME\" TEXT,\"PHONE\" TEXT,\"IS_SENDED\" INTEGER NOT NULL ,\"CREATE_TIME\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_TEMPLATE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TEMPLATE_NAME\" TEXT,\"TEMPLATE_CONTENT\" TEXT,\"IS_DEFAULT\" INTEGER NOT NULL ,\"CREATE_TIME\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" INTEGER,\"TASK_NAME\" TEXT,\"TASK_TYPE\" TEXT,\"CREATE_TIME\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists? "IF NOT EXISTS ": "") + "\"WECHAT_ADD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"NAME\" TEXT,\"PHONE\" TEXT,\"STATUS\" INTEGER,\"CREATE_TIME\" TEXT);");
    }

    /**
     * Abstract, so a concrete subclass must be supplied to open the database, and it fixes the
     * version to SCHEMA_VERSION.
     */
    public static abstract class DaoOpenHelper extends DatabaseOpenHelper {
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // SQLiteOpenHelper calls this only for a brand-new database, so a plain CREATE TABLE
            // is enough here.
            createTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that class to daoConfigMap, and DaoSession reads
        // exactly these six keys.
        registerDaoClass(ContactEntityDao.class);
        registerDaoClass(DialRecordEntityDao.class);
        registerDaoClass(MessageSendEntityDao.class);
        registerDaoClass(MessageTemplateEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(WechatAddEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, and the overload below lets the
        // caller choose the scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
