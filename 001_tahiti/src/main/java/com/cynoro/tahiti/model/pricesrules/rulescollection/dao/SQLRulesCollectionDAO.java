/*
 * Declares the persistence operations for rules collections, each row keyed by its
 * rulesCollectionName and holding a start and finish validity time. Every method works on a
 * Connection supplied by the caller rather than opening one, so obtaining, committing and closing
 * it are the caller's concern.
 */
package com.cynoro.tahiti.model.pricesrules.rulescollection.dao;

import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLRulesCollectionDAO {

    void create(Connection connection, RulesCollectionTO rulesCollectionTO)
            throws DuplicateInstanceException, InternalErrorException;

    boolean exists(Connection connection, String rulesCollectionName)
            throws InternalErrorException;

    RulesCollectionTO findById(Connection connection, String rulesCollectionName)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Results are sorted by startValidTime; the standard implementation returns an empty
     * collection, not null, when no collections exist.
     */
    Collection<RulesCollectionTO> findAllRulesCollectionsOrderByStartValidTime(
            Connection connection) throws InternalErrorException;

    void update(Connection connection, RulesCollectionTO rulesCollectionTO)
            throws InstanceNotFoundException, InternalErrorException;

    void remove(Connection connection, String rulesCollectionName)
            throws InstanceNotFoundException, InternalErrorException;
}
