// Stand-in for ActiveAndroid's From: the WHERE/ORDER BY of a query, run on SQLite with its values as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final String mStart;
    private final boolean mSelect;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, String start, boolean select) {
        mType = type;
        mStart = start;
        mSelect = select;
    }

    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            mArguments.add(arg);
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    private String toSql(String start, boolean single) {
        StringBuilder sql = new StringBuilder(start).append(Cache.getTableName(mType));
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        return single ? sql.append(" LIMIT 1").toString() : sql.toString();
    }

    private String[] getArguments() {
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            if (arg instanceof Model) {
                arg = ((Model) arg).getId();
            } else if (arg instanceof Boolean) {
                arg = (Boolean) arg ? 1 : 0;
            }
            args[i] = String.valueOf(arg);
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String sql) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql, getArguments())) {
            while (cursor.moveToNext()) {
                java.lang.reflect.Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
                constructor.setAccessible(true);
                T row = (T) constructor.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    /** A SELECT answers its rows; a DELETE answers the rows it deleted. */
    public <T extends Model> List<T> execute() {
        if (mSelect) {
            return query(toSql(mStart, false));
        }
        // ActiveAndroid's From.execute runs a DELETE and returns null. This stub first selects the
        // matching rows so it can return them, then deletes.
        List<T> rows = query(toSql("SELECT * FROM ", false));
        Cache.openDatabase().execSQL(toSql(mStart, false), getArguments());
        return rows;
    }

    public <T extends Model> T executeSingle() {
        if (!mSelect) {
            Cache.openDatabase().execSQL(toSql(mStart, false), getArguments());
            return null;
        }
        List<T> rows = query(toSql(mStart, true));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
