/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The generic DAO built for one annotated transfer object class.
 */
package com.cynoro.util.dao;

public class IGSQLGenericDAO<K, T> extends AbstractSQLGenericDAO<K, T> {

    public IGSQLGenericDAO(Class<T> entityClass) {
        super(entityClass);
    }
}
