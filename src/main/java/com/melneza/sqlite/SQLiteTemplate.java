/*
 * Maps annotated entity classes onto tables of one SQLite database opened through
 * SQLiteOpenHelper. getInstance keeps one template per database name. Each read or write gets the
 * writable database and resolves the class's cached Mapping (table name, getter and setter per
 * column). It then passes the Predicate's selection, arguments and order to Android's query,
 * insert, update or delete. Rows become entities through a public no-argument constructor and the
 * setters.
 */
package com.melneza.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melneza.sqlite.annotation.Column;
import com.melneza.sqlite.annotation.Table;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes entities over one SQLite database. A class names its table with @Table and its
 * columns with @Column on public getters, inherited ones included; a column is read back through
 * the setter of the same name and type. String, int, long, boolean (1/0) and enum (by name) values
 * are mapped.
 */
public class SQLiteTemplate {

    /**
     * Guarded by the synchronized static methods and keyed by database name alone.
     */
    private static final Map<String, SQLiteTemplate> INSTANCES = new HashMap<>();
    /**
     * Concurrent because mapping() runs unsynchronized from any thread.
     */
    private static final Map<Class<?>, Mapping> MAPPINGS = new ConcurrentHashMap<>();

    private final SQLiteOpenHelper helper;

    private SQLiteTemplate(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * One template per database name: the first call opens it, later calls return the same one.
     * A new database runs createSqls; one of an older version runs upgradeSqls.
     */
    public static synchronized SQLiteTemplate getInstance(Context context, String name, int version,
            final List<String> createSqls, final List<String> upgradeSqls) {
        // A later call with the same name returns the existing template and ignores its context,
        // version and SQL lists.
        SQLiteTemplate template = INSTANCES.get(name);
        if (template == null) {
            template = new SQLiteTemplate(new SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    execAll(db, createSqls);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Every upgrade statement runs whatever the old version is, e.g. both for 1 to
                    // 3 and for 2 to 3.
                    execAll(db, upgradeSqls);
                }
            });
            INSTANCES.put(name, template);
        }
        return template;
    }

    public static synchronized void closeAll() {
        for (SQLiteTemplate template : INSTANCES.values()) {
            template.helper.close();
        }
        // A later getInstance with the same name builds a new template and helper.
        INSTANCES.clear();
    }

    private static void execAll(SQLiteDatabase db, List<String> sqls) {
        for (String sql : sqls) {
            // Blank entries are skipped, so the lists may hold empty strings.
            if (!sql.trim().isEmpty()) {
                db.execSQL(sql);
            }
        }
    }

    private SQLiteDatabase db() {
        // The database is opened, and created or upgraded, on the first call here, not in
        // getInstance.
        return helper.getWritableDatabase();
    }

    public <T> T findOne(Predicate p, Class<T> cls) {
        // Limit "1" with the predicate's order gives the first row in that order, or null when
        // none match.
        List<T> list = query(p, cls, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findList(Predicate p, Class<T> cls) {
        return query(p, cls, null);
    }

    public long count(Predicate p, Class<?> cls) {
        // The null where of an empty predicate counts every row.
        return DatabaseUtils.queryNumEntries(db(), mapping(cls).table, p.getWhere(), p.getArgs());
    }

    /**
     * Writes every mapped column. A row that breaks a constraint is not written and gives -1.
     */
    public long insert(Object entity) {
        Mapping m = mapping(entity.getClass());
        // No predicate is passed, so include and exclude never narrow an insert.
        // SQLiteDatabase.insert returns -1 when the row is rejected.
        return db().insert(m.table, null, m.values(entity, null));
    }

    /**
     * Writes the mapped columns of the entity, only those of include(..) or all but those of
     * exclude(..) when given, to the rows the predicate selects.
     */
    public int update(Object entity, Predicate p) {
        Mapping m = mapping(entity.getClass());
        // The same predicate picks both the columns to write and the rows to change.
        return db().update(m.table, m.values(entity, p), p.getWhere(), p.getArgs());
    }

    public int update(Class<?> cls, ContentValues values, Predicate p) {
        return db().update(mapping(cls).table, values, p.getWhere(), p.getArgs());
    }

    public int delete(Class<?> cls, Predicate p) {
        return db().delete(mapping(cls).table, p.getWhere(), p.getArgs());
    }

    private <T> List<T> query(Predicate p, Class<T> cls, String limit) {
        Mapping m = mapping(cls);
        List<T> list = new ArrayList<>();
        // A null column list selects all columns; read fills only those with a setter.
        Cursor c = db().query(m.table, null, p.getWhere(), p.getArgs(), null, null, p.getOrderBy(), limit);
        try {
            while (c.moveToNext()) {
                list.add(m.read(c, cls));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static Mapping mapping(Class<?> cls) {
        // Two threads may both build a Mapping for one class; they are built from the same class,
        // and the last put stays.
        Mapping m = MAPPINGS.get(cls);
        if (m == null) {
            m = new Mapping(cls);
            MAPPINGS.put(cls, m);
        }
        return m;
    }

    private static final class Mapping {
        final String table;
        /**
         * LinkedHashMap keeps columns in the order getMethods returned them.
         */
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();

        Mapping(Class<?> cls) {
            Table t = cls.getAnnotation(Table.class);
            if (t == null) {
                throw new IllegalArgumentException(cls.getName() + " has no @Table");
            }
            table = t.value();
            // getMethods includes inherited public methods, so BaseVO's getId adds ID to every
            // subclass.
            for (Method getter : cls.getMethods()) {
                Column column = getter.getAnnotation(Column.class);
                if (column != null) {
                    getters.put(column.value(), getter);
                    try {
                        // The setter name is the getter's name with its first three letters
                        // replaced by "set", taking the getter's return type. For example,
                        // getTitle returning String needs setTitle(String). A missing setter
                        // throws IllegalArgumentException the first time the class is mapped.
                        setters.put(column.value(), cls.getMethod("set" + getter.getName().substring(3), getter.getReturnType()));
                    } catch (NoSuchMethodException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }

        ContentValues values(Object entity, Predicate p) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Method> e : getters.entrySet()) {
                String column = e.getKey();
                // include keeps only its columns and exclude drops its own. With include(A, B) and
                // exclude(B), only A is written.
                if (p != null && (p.includes != null && !p.includes.contains(column)
                        || p.excludes != null && p.excludes.contains(column))) {
                    continue;
                }
                Object value;
                try {
                    value = e.getValue().invoke(entity);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
                // Integer and Long stay numeric and Boolean becomes 1 or 0. Anything else is
                // stored as text through toSqlText, so an enum is stored by name.
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else {
                    values.put(column, Predicate.toSqlText(value));
                }
            }
            return values;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        <T> T read(Cursor c, Class<T> cls) {
            try {
                // Requires a public no-argument constructor.
                T entity = cls.getConstructor().newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Method setter = setters.get(c.getColumnName(i));
                    // Columns without a setter are ignored. A NULL aimed at a primitive setter is
                    // skipped, so the field keeps its default.
                    if (setter == null || c.isNull(i) && setter.getParameterTypes()[0].isPrimitive()) {
                        continue;
                    }
                    Class<?> type = setter.getParameterTypes()[0];
                    Object value;
                    if (c.isNull(i)) {
                        value = null;
                    } else if (type == int.class || type == Integer.class) {
                        value = c.getInt(i);
                    } else if (type == long.class || type == Long.class) {
                        value = c.getLong(i);
                    } else if (type == boolean.class || type == Boolean.class) {
                        value = c.getInt(i) != 0;
                    } else if (type.isEnum()) {
                        // An unknown name throws IllegalArgumentException, which the catch below
                        // does not wrap.
                        value = Enum.valueOf((Class<Enum>) type, c.getString(i));
                    } else {
                        value = c.getString(i);
                    }
                    setter.invoke(entity, value);
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
