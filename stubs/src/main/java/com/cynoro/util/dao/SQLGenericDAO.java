/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * The generic DAO of a transfer object T with key K: create, find, update and remove over JDBC on
 * the caller's connection, the attributes being named by their Java field names.
 */
package com.cynoro.util.dao;

import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLGenericDAO<K, T> {

    /**
     * Stores the object (and its i18n and image attributes) and returns it with its generated id.
     * Where the id is given, not generated, a row that breaks a unique key (the id taken) raises
     * DuplicateInstanceException, undeclared here (the callers' DAOs override this signature), and
     * leaves the connection usable; with a generated id it is an InternalErrorException.
     */
    public T create(Connection connection, T t) throws InternalErrorException;

    /**
     * Like create, but a row that breaks any unique key raises DuplicateInstanceException, declared
     * here.
     */
    public T createCheckingDuplicates(Connection connection, T t)
            throws InternalErrorException, DuplicateInstanceException;

    public T findById(Connection connection, K id) throws InstanceNotFoundException, InternalErrorException;

    public boolean exists(Connection connection, K id) throws InternalErrorException;

    public long count(Connection connection) throws InternalErrorException;

    public Collection<T> findAll(Connection connection) throws InternalErrorException;

    public Collection<T> findByCriteria(Connection connection, QueryCriteria queryCriteria)
            throws InternalErrorException;

    public void update(Connection connection, T t) throws InstanceNotFoundException, InternalErrorException;

    public void remove(Connection connection, K id) throws InstanceNotFoundException, InternalErrorException;

    public void removeAll(Connection connection) throws InternalErrorException;
}
