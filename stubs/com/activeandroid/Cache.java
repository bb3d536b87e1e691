// Stand-in for ActiveAndroid's Cache: the open database, and each Model class's table, made on its first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Cache {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Configuration configuration) {
        sContext = configuration.getContext();
        sHelper = new SQLiteOpenHelper(sContext, configuration.getDatabaseName(), null,
                configuration.getDatabaseVersion()) {
            // Both hooks are empty in this stub. ActiveAndroid's own helper creates every model's
            // table on create and runs its migration scripts on upgrade. Here each table is
            // created only by getTableInfo on its first use, and a version change alters nothing.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sTables.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase openDatabase() {
        return sHelper.getWritableDatabase();
    }

    public static String getTableName(Class<? extends Model> type) {
        return getTableInfo(type).name;
    }

    static synchronized TableInfo getTableInfo(Class<?> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.name).append(" (")
                    .append(info.idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> column : info.columns.entrySet()) {
                sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
            }
            openDatabase().execSQL(sql.append(')').toString());
            sTables.put(type, info);
        }
        return info;
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || Model.class.isAssignableFrom(type) || type == java.util.Date.class) {
            return "INTEGER";
        }
        return type == byte[].class ? "BLOB" : "TEXT";
    }

    static final class TableInfo {
        final String name;
        final String idName;
        final Map<String, Field> columns = new LinkedHashMap<>();

        TableInfo(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getSimpleName();
            idName = table != null ? table.id() : "Id";
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        String columnName = column.name().isEmpty() ? field.getName() : column.name();
                        if (!columns.containsKey(columnName)) {
                            columns.put(columnName, field);
                        }
                    }
                }
            }
        }
    }
}
