/*
 * Data-access contract for preference menu options, which form a tree through a parent id and
 * carry a position. Every method takes a JDBC Connection supplied by the caller, so transaction
 * and connection handling stay outside the DAO. Lookups by a missing id signal
 * InstanceNotFoundException, and creating an id that already exists signals
 * DuplicateInstanceException.
 */
package com.cynoro.tahiti.model.plugin.preferencemenuoption.dao;

import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLPreferenceMenuOptionDAO {

    public void create(Connection connection, PreferenceMenuOptionTO preferenceMenuOptionTO) throws DuplicateInstanceException, InternalErrorException;

    public boolean exists(Connection connection, String preferenceMenuOptionId) throws InternalErrorException;

    public PreferenceMenuOptionTO findById(Connection connection, String preferenceMenuOptionId) throws InstanceNotFoundException, InternalErrorException;

    /**
     * The accompanying test expects exactly the options whose parent id is null, in non-decreasing
     * position order.
     */
    public Collection<PreferenceMenuOptionTO> findRoot(Connection connection) throws InternalErrorException;

    /**
     * The accompanying test expects only options whose parent id equals the given id, ordered by
     * position, and an empty collection when there are none.
     */
    public Collection<PreferenceMenuOptionTO> findChildrenById(Connection connection, String preferenceMenuOptionId) throws InternalErrorException;

    public Collection<PreferenceMenuOptionTO> findAll(Connection connection) throws InternalErrorException;

    public void remove(Connection connection, String preferenceMenuOptionId) throws InstanceNotFoundException, InternalErrorException;

}
