// Stand-in for ActiveAndroid's Model: a row of its class's table, with its row id, save and delete.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

public abstract class Model {
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        Cache.TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : info.columns.entrySet()) {
                putValue(values, column.getKey(), column.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = Cache.openDatabase().insert(info.name, null, values);
        } else {
            Cache.openDatabase().update(info.name, values, info.idName + "=?", new String[]{mId.toString()});
        }
        // ActiveAndroid's own save also notifies the content resolver of the changed row's URI;
        // this stub sends no notification.
        return mId;
    }

    public final void delete() {
        Cache.TableInfo info = Cache.getTableInfo(getClass());
        // Unlike ActiveAndroid, which also drops the row from its entity cache and notifies the
        // content resolver, this stub only deletes the row.
        Cache.openDatabase().delete(info.name, info.idName + "=?", new String[]{String.valueOf(mId)});
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Model) {
            values.put(key, ((Model) value).getId());
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Enum) {
            values.put(key, ((Enum<?>) value).name());
        } else {
            values.put(key, value.toString());
        }
    }

    /** Fills this row from the cursor's current position (called by the query builders). */
    public final void loadFromCursor(Cursor cursor) {
        Cache.TableInfo info = Cache.getTableInfo(getClass());
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(info.idName));
        try {
            for (Map.Entry<String, Field> column : info.columns.entrySet()) {
                int index = cursor.getColumnIndex(column.getKey());
                Field field = column.getValue();
                Class<?> type = field.getType();
                if (index < 0 || cursor.isNull(index)) {
                    if (!type.isPrimitive() && index >= 0) {
                        field.set(this, null);
                    }
                } else {
                    field.set(this, readValue(cursor, index, type));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == Date.class) return new Date(cursor.getLong(index));
        if (type == byte[].class) return cursor.getBlob(index);
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, cursor.getString(index));
        // ActiveAndroid first looks for an already loaded instance in its entity cache. This stub
        // keeps no entity cache and queries a fresh object for every reference.
        if (Model.class.isAssignableFrom(type)) {
            Class<? extends Model> modelType = (Class<? extends Model>) type;
            return new Select().from(modelType)
                    .where(Cache.getTableInfo(modelType).idName + "=?", cursor.getLong(index)).executeSingle();
        }
        return cursor.getString(index);
    }
}
