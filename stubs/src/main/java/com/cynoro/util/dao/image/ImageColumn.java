/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Marks an ImageAttribute field of a transfer object: its file name and bytes are stored in the
 * shared table ImageValue, keyed by table, column name and id of the row.
 */
package com.cynoro.util.dao.image;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImageColumn {

    /** Name under which the image is kept. */
    String name();
}
