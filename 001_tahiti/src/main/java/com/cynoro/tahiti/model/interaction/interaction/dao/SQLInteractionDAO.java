/*
 * Declares the persistence operations for interaction rows, each identified by an asset id plus an
 * account id and carrying a points value. Every method runs on a Connection passed in by the
 * caller, so opening, committing and closing that connection stay with the caller.
 */
package com.cynoro.tahiti.model.interaction.interaction.dao;

import com.cynoro.tahiti.model.interaction.interaction.to.InteractionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLInteractionDAO {

    /**
     * Fails with DuplicateInstanceException when a row with the same asset id and account id is
     * already stored.
     */
    public void create(Connection connection,
                       InteractionTO interactionTO)
            throws DuplicateInstanceException, InternalErrorException;

    public boolean exists(Connection connection,
                          String assetId, Long accountId)
            throws InternalErrorException;

    public InteractionTO findById(Connection connection,
                                  String assetId, Long accountId)
            throws InstanceNotFoundException, InternalErrorException;

    public Collection<InteractionTO> findByAccountIdOrderByPoints(Connection connection,
                                                                  Long accountId)
            throws InternalErrorException;

    public Collection<InteractionTO> findByAssetIdOrderByPoints(Connection connection,
                                                                String assetId)
            throws InternalErrorException;

    /**
     * Changes only the points of the row that matches the TO's key.
     */
    public void update(Connection connection, InteractionTO interactionTO)
            throws InstanceNotFoundException, InternalErrorException;

}
