// Stand-in for LitePal (org.litepal.guolindev:core), which is not served: only the members the app
// calls, over Android's SQLite (see org.litepal.LitePal).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Base of the models: a model's {@code id} field (int or long) is its row id; the other columns
 * are its stored fields (see {@link LitePal#columns(Class)}).
 */
public class LitePalSupport {

    /** The row id of this model, 0 when it was never saved. */
    public long getBaseObjId() {
        // The row id is read from the model's own id field, so a model without an int or long id
        // field always reports 0 and every save inserts a new row; LitePal keeps the row id itself
        // in baseObjId.
        Field idField = LitePal.idField(getClass());
        if (idField == null) {
            return 0;
        }
        try {
            return ((Number) idField.get(this)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isSaved() {
        return getBaseObjId() > 0;
    }

    /** Inserts this model, or updates its row when it is saved already. */
    public boolean save() {
        ContentValues values = LitePal.toValues(this, false);
        if (isSaved()) {
            LitePal.database().update(LitePal.table(getClass()), values, "id = ?",
                    new String[]{String.valueOf(getBaseObjId())});
            return true;
        }
        long rowId = LitePal.database().insert(LitePal.table(getClass()), null, values);
        if (rowId < 0) {
            return false;
        }
        setBaseObjId(rowId);
        return true;
    }

    /**
     * Without conditions the same as {@link #save()}. Otherwise every row matching the
     * conditions takes this model's values; when none matches the model is inserted.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        String table = LitePal.table(getClass());
        String[] args = LitePal.args(conditions);
        Cursor cursor = LitePal.database().query(table, new String[]{"id"}, conditions[0], args,
                null, null, "id");
        long[] ids = new long[cursor.getCount()];
        try {
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        if (ids.length == 0) {
            setBaseObjId(0);
            return save();
        }
        ContentValues values = LitePal.toValues(this, false);
        for (long id : ids) {
            setBaseObjId(id);
            LitePal.database().update(table, values, "id = ?", new String[]{String.valueOf(id)});
        }
        return true;
    }

    /** Updates row {@code id} with the fields of this model that differ from their default value. */
    public int update(long id) {
        // Fields at their default are skipped, as in LitePal, but this stub has no setToDefault,
        // so update can never write null, false or zero to a column.
        ContentValues values = LitePal.toValues(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.database().update(LitePal.table(getClass()), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes this model's row; afterwards the model is no longer saved. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.database().delete(LitePal.table(getClass()), "id = ?",
                new String[]{String.valueOf(getBaseObjId())});
        setBaseObjId(0);
        return rows;
    }

    private void setBaseObjId(long id) {
        Field idField = LitePal.idField(getClass());
        if (idField == null) {
            return;
        }
        try {
            if (idField.getType() == int.class || idField.getType() == Integer.class) {
                idField.set(this, (int) id);
            } else {
                idField.set(this, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
