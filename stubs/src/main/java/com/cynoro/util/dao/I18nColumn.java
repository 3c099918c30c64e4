/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Marks an I18NAttribute field of a transfer object: its values per language are stored in the
 * shared table I18nValue, keyed by table, column name, id of the row and language.
 */
package com.cynoro.util.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface I18nColumn {

    /** Name under which the values are kept. */
    String name();
}
