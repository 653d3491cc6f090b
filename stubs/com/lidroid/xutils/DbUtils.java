/*
 * Stand-in for the xUtils 2 library: DbUtils maps entity classes to SQLite tables. Table name from
 * @Table (else the class name with '_' for '.'), key from @Id (else the field "id"), one column per
 * field named as the field, except static, transient and @Transient fields.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final HashMap<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final Context context;
    private SQLiteDatabase database;

    private DbUtils(Context context, String dbName, int dbVersion, final DbUpgradeListener listener) {
        this.context = context;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The listener works on the database being opened.
                database = db;
                // When the stored version differs and no listener is given, the existing tables
                // stay as they are here, while xUtils drops all the database's tables in that
                // case.
                if (listener != null) {
                    listener.onUpgrade(DbUtils.this, oldVersion, newVersion);
                }
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onUpgrade(db, oldVersion, newVersion);
            }
        };
        database = helper.getWritableDatabase();
    }

    /**
     * One instance per database name and application. The listener runs when an existing
     * database has another version than dbVersion; a new database just takes dbVersion.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        Context appContext = context.getApplicationContext();
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || dbUtils.context != appContext) {
            dbUtils = new DbUtils(appContext, dbName, dbVersion, listener);
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Creates the entity's table with all its columns; an existing table is left as it is. */
    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        Field idField = idField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableName(entityType)).append("\" (");
        List<Field> fields = columns(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i > 0 ? ", \"" : "\"").append(columnName(field)).append("\" ");
            if (field.equals(idField) && isInteger(field.getType())) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(columnType(field.getType())).append(field.equals(idField) ? " PRIMARY KEY" : "");
            }
        }
        execNonQuery(sql.append(")").toString());
    }

    /**
     * Inserts the entity as a new row, creating its table when missing. An int/long key of 0 (or
     * null) is left to SQLite and the new row id is set into the key field.
     */
    public void save(Object entity) throws DbException {
        // In xUtils, save never writes an int or long key and leaves the key field unchanged
        // (saveBindingId is what sets it). Here a nonzero key is written as given, and a key of 0
        // is replaced by the new row id.
        insert(entity, "INSERT");
    }

    /** Inserts the entity, or replaces the row that has the same key. */
    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, "INSERT OR REPLACE");
    }

    /** Every row of the entity's table, oldest first. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        // A missing table is created here and an empty list is returned, while xUtils returns null
        // when the entity's table does not exist.
        createTableIfNotExist(entityType);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM \"" + tableName(entityType) + "\"", null);
            while (cursor.moveToNext()) {
                T entity = entityType.getDeclaredConstructor().newInstance();
                for (Field field : columns(entityType)) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Deletes the row with the entity's key. */
    public void delete(Object entity) throws DbException {
        // xUtils returns without doing anything when the entity's table does not exist. Here a
        // missing table makes the delete fail with a DbException.
        Field idField = idField(entity.getClass());
        try {
            Object key = idField.get(entity);
            database.delete("\"" + tableName(entity.getClass()) + "\"", "\"" + columnName(idField) + "\" = ?",
                    new String[]{String.valueOf(key)});
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private void insert(Object entity, String verb) throws DbException {
        Class<?> entityType = entity.getClass();
        createTableIfNotExist(entityType);
        Field idField = idField(entityType);
        try {
            boolean autoId = false;
            if (idField != null && isInteger(idField.getType())) {
                Object key = idField.get(entity);
                autoId = key == null || ((Number) key).longValue() == 0;
            }
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            for (Field field : columns(entityType)) {
                if (autoId && field.equals(idField)) {
                    continue;
                }
                names.append(values.isEmpty() ? "\"" : ", \"").append(columnName(field)).append('"');
                marks.append(values.isEmpty() ? "?" : ", ?");
                values.add(field.get(entity));
            }
            SQLiteStatement statement = database.compileStatement(verb + " INTO \"" + tableName(entityType)
                    + "\" (" + names + ") VALUES (" + marks + ")");
            try {
                for (int i = 0; i < values.size(); i++) {
                    bind(statement, i + 1, values.get(i));
                }
                long rowId = statement.executeInsert();
                if (autoId) {
                    Class<?> keyType = idField.getType();
                    idField.set(entity, keyType == int.class || keyType == Integer.class
                            ? (Object) Integer.valueOf((int) rowId) : (Object) Long.valueOf(rowId));
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Integer || value instanceof Long) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            statement.bindLong(index, ((Date) value).getTime());
        } else {
            statement.bindString(index, String.valueOf(value));
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return cursor.getString(index);
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table != null ? table.name() : entityType.getName().replace('.', '_');
    }

    /** The stored fields, made accessible: every non-static field not transient nor @Transient. */
    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> type = entityType; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The @Id field, else the stored field named "id", else null. */
    private static Field idField(Class<?> entityType) {
        Field named = null;
        for (Field field : columns(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (named == null && field.getName().equals("id")) {
                named = field;
            }
        }
        return named;
    }

    private static String columnName(Field field) {
        Id id = field.getAnnotation(Id.class);
        return id != null && id.column().length() > 0 ? id.column() : field.getName();
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == long.class || type == Integer.class || type == Long.class;
    }

    private static String columnType(Class<?> type) {
        if (isInteger(type) || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
