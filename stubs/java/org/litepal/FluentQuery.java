// Stand-in for LitePal (org.litepal.guolindev:core), which is not served: only the members the app
// calls. A query built by LitePal.where(...), run over Android's SQLite with its values as parameters.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {

    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    private String limit;
    private String offset;

    /**
     * Package-private in this stub, unlike LitePal, where where(...) is public and can be chained
     * on any FluentQuery.
     */
    FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = LitePal.args(conditions);
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String table = LitePal.table(modelClass);
        String limitClause = limit == null ? (offset == null ? null : "-1 offset " + offset)
                : (offset == null ? limit : limit + " offset " + offset);
        List<T> result = new ArrayList<>();
        Cursor cursor = LitePal.database().query(table, null, selection, selectionArgs, null, null,
                orderBy, limitClause);
        try {
            while (cursor.moveToNext()) {
                result.add(LitePal.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * This stub orders by id when no order was given, and forces a limit of 1 even after limit(0);
     * LitePal adds no order, and keeps a limit of 0, giving null.
     */
    public <T> T findFirst(Class<T> modelClass) {
        String oldLimit = limit;
        limit = "1";
        if (orderBy == null) {
            orderBy = "id";
        }
        List<T> list = find(modelClass);
        limit = oldLimit;
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        String table = LitePal.table(modelClass);
        Cursor cursor = LitePal.database().rawQuery("SELECT count(1) FROM " + table
                + (selection == null ? "" : " WHERE " + selection), selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
