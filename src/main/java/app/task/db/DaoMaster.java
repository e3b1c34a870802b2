package app.task.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends h.c.b.b_2 {
    /**
     * With ifNotExists true, existing tables are left as they are; with false, each CREATE fails
     * on a table that already exists.
     */
    public static void createTables(h.c.b.f.a_2 db, boolean ifNotExists) {
        // TASK_ID columns carry no foreign key, so removing a task row leaves its child rows. The
        // NOT NULL flag columns have no default and must be set on every insert.
        db.b("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CONTACT_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"CONTACT_NAME\" TEXT,\"CONTACT_PHONE\" TEXT,\"IS_CONTACTED\" INTEGER NOT NULL ,\"CREATE_TIME\" TEXT);");
        db.b("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DIAL_RECORD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"NAME\" TEXT,\"PHONE\" TEXT,\"DURATION\" INTEGER,\"TYPE\" INTEGER,\"DATETIME\" TEXT,\"CREATE_TIME\" TEXT);");
        db.b("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_SEND_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"NAME\" TEXT,\"PHONE\" TEXT,\"IS_SENDED\" INTEGER NOT NULL ,\"CREATE_TIME\" TEXT);");
        db.b("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_TEMPLATE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TEMPLATE_NAME\" TEXT,\"TEMPLATE_CONTENT\" TEXT,\"IS_DEFAULT\" INTEGER NOT NULL ,\"CREATE_TIME\" TEXT);");
        db.b("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" INTEGER,\"TASK_NAME\" TEXT,\"TASK_TYPE\" TEXT,\"CREATE_TIME\" TEXT);");
        db.b("CREATE TABLE " + (ifNotExists? "IF NOT EXISTS ": "") + "\"WECHAT_ADD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TASK_ID\" INTEGER,\"NAME\" TEXT,\"PHONE\" TEXT,\"STATUS\" INTEGER,\"CREATE_TIME\" TEXT);");
    }

    public static abstract class DaoOpenHelper extends h.c.b.f.b_2 {
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 10);
        }
    }
}
