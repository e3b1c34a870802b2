/*
 * Maps MessageTemplateEntity to the MESSAGE_TEMPLATE_ENTITY table for greenDAO's AbstractDao.
 * bindValues fills parameters 1 to 5 for writes, readEntity reads five columns from an offset to
 * build or refresh an entity, and updateKeyAfterInsert copies the new row id back. All three use
 * the column order fixed by the Properties ordinals, and is_default is stored as 1 or 0.
 */
package com.privevia.xunjituoke.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.task.db.DaoSession;

/** DAO for table "MESSAGE_TEMPLATE_ENTITY" (greenDAO's generated form). */
public class MessageTemplateEntityDao extends AbstractDao<MessageTemplateEntity, Long> {

    public static final String TABLENAME = "MESSAGE_TEMPLATE_ENTITY";

    /**
     * Properties of entity MessageTemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Template_name = new Property(1, String.class, "template_name", false, "TEMPLATE_NAME");
        public final static Property Template_content = new Property(2, String.class, "template_content", false, "TEMPLATE_CONTENT");
        /**
         * A primitive boolean property, so bindValues always writes it and readEntity never
         * produces null for it.
         */
        public final static Property Is_default = new Property(3, boolean.class, "is_default", false, "IS_DEFAULT");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
    }

    public MessageTemplateEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageTemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageTemplateEntity entity) {
        // Skipped null fields would otherwise keep values bound for an earlier row, so the
        // bindings are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(2, template_name);
        }

        String template_content = entity.getTemplate_content();
        if (template_content != null) {
            stmt.bindString(3, template_content);
        }
        // Always bound, with true as 1L and false as 0L.
        stmt.bindLong(4, entity.getIs_default() ? 1L : 0L);

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageTemplateEntity entity) {
        // Same indices as the DatabaseStatement overload above, for a plain SQLiteStatement, and
        // the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(2, template_name);
        }

        String template_content = entity.getTemplate_content();
        if (template_content != null) {
            stmt.bindString(3, template_content);
        }
        stmt.bindLong(4, entity.getIs_default() ? 1L : 0L);

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageTemplateEntity readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset. is_default is read with getShort, so any nonzero value
        // such as 1 gives true and 0 gives false.
        MessageTemplateEntity entity = new MessageTemplateEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // template_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // template_content
            cursor.getShort(offset + 3) != 0, // is_default
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // create_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageTemplateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplate_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTemplate_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same nonzero test as the constructor path above.
        entity.setIs_default(cursor.getShort(offset + 3) != 0);
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageTemplateEntity entity, long rowId) {
        // Sets the inserted row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageTemplateEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageTemplateEntity entity) {
        // Needs a non-null entity, because it calls getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls for this entity type.
        return true;
    }

}
