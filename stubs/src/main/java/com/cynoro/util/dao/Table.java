/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Marks a transfer object as stored in a table; the generic DAO maps it by reflection.
 */
package com.cynoro.util.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /** Name of the table. */
    String name();

    /** Whether the annotated fields of the superclass are stored in this table too. */
    boolean inheritFields() default false;

    /** Whether the id field of the superclass is the id of this table. */
    boolean inheritId() default false;
}
