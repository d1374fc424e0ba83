/*
 * Builds the selection, argument list and ORDER BY for SQLiteTemplate through fluent calls on one
 * mutable object. Each eq, ne or gt appends SQL text for the current column and adds its bound
 * value, so placeholders and arguments stay in step. The include and exclude lists are read when
 * an entity update chooses its columns.
 */
package com.melneza.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A where clause with its bound values, the order of the rows and, for updates of an entity, the
 * columns to write. Conditions are joined in call order: where("A").eq(1).and("B").ne(null) gives
 * "A=? AND B IS NOT NULL". A null value means IS NULL / IS NOT NULL; an enum binds as its name and
 * a boolean as 1 or 0.
 */
public class Predicate {

    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();
    /**
     * The column the next eq, ne or gt applies to; set by where and and.
     */
    private String column;
    /**
     * Package-private so SQLiteTemplate's mapping can filter update columns; null means no filter.
     */
    List<String> includes;
    List<String> excludes;

    private Predicate() {
    }

    public static Predicate where(String column) {
        Predicate p = new Predicate();
        p.column = column;
        return p;
    }

    /**
     * No condition: every row.
     */
    public static Predicate empty() {
        return new Predicate();
    }

    /**
     * Appends only the joiner; the condition comes from the next eq, ne or gt on this column.
     */
    public Predicate and(String column) {
        where.append(" AND ");
        this.column = column;
        return this;
    }

    public Predicate eq(Object value) {
        return condition(value == null ? " IS NULL" : "=?", value);
    }

    public Predicate ne(Object value) {
        return condition(value == null ? " IS NOT NULL" : "<>?", value);
    }

    public Predicate gt(Object value) {
        return condition(">?", value);
    }

    public Predicate include(String... columns) {
        includes = Arrays.asList(columns);
        return this;
    }

    public Predicate exclude(String... columns) {
        excludes = Arrays.asList(columns);
        return this;
    }

    public Predicate asc(String column) {
        return order(column, " ASC");
    }

    public Predicate desc(String column) {
        return order(column, " DESC");
    }

    private Predicate condition(String operator, Object value) {
        where.append(column).append(operator);
        // A null value adds no argument, because IS NULL and IS NOT NULL have no placeholder.
        if (value != null) {
            args.add(toSqlText(value));
        }
        return this;
    }

    private Predicate order(String column, String direction) {
        // asc("A").desc("B") gives "A ASC, B DESC".
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(column).append(direction);
        return this;
    }

    /**
     * true gives "1", an enum its name, and anything else String.valueOf, so 5L gives "5". Entity
     * writes use it too.
     */
    static String toSqlText(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    String getWhere() {
        // Null rather than "", so Android applies no WHERE and every row matches.
        return where.length() == 0 ? null : where.toString();
    }

    String[] getArgs() {
        return args.toArray(new String[0]);
    }

    String getOrderBy() {
        return orderBy.length() == 0 ? null : orderBy.toString();
    }
}
