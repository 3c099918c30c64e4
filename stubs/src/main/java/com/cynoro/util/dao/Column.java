/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Marks a field of a transfer object as stored in a column of its table.
 */
package com.cynoro.util.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** Name of the column. */
    String name();

    /** SQL type of the column, one of java.sql.Types. */
    int type();
}
