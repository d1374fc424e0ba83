/*
 * Marks a getter as a mapped column. Kept at runtime so SQLiteTemplate can find it by reflection;
 * value is the column name used in SQL and ContentValues.
 */
package com.melneza.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a public getter (getX) to a column; the value is read back through setX of the same type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Column {
    String value();
}
