/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Put on an abstract transfer object read by the generic DAO: the value of the given property
 * (a Java field name) picks, by position in values, the class of classes to build for a row.
 */
package com.cynoro.util.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InstanceManager {

    /** Field whose stored value selects the class. */
    String property();

    /** Stored values, one per class. */
    String[] values();

    /** Classes to build, one per value. */
    Class<?>[] classes();
}
