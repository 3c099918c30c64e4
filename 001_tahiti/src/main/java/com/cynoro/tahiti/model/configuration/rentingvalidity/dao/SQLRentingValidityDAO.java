/*
 * Declares the persistence operations for renting validity rows, each run on a JDBC connection
 * supplied and managed by the caller; create returns the stored object with its assigned id and
 * position.
 */
package com.cynoro.tahiti.model.configuration.rentingvalidity.dao;

import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLRentingValidityDAO {

    /**
     * The implementations shown treat a position of -1 as a request to append after the highest
     * existing position.
     */
    public RentingValidityTO create(Connection connection, RentingValidityTO rentingValidityTO)
            throws DuplicateInstanceException, InternalErrorException;

    public RentingValidityTO findById(Connection connection, Long rentingValidityId)
    	throws InstanceNotFoundException, InternalErrorException;

    /**
     * In the shown implementations a null collection matches the row whose collection is NULL, and
     * at most one row is returned.
     */
    public RentingValidityTO findByAssetCollectionId(Connection connection, String assetCollectionId)
            throws InstanceNotFoundException, InternalErrorException;

    public Collection<RentingValidityTO> findAll(Connection connection)
            throws InternalErrorException;

    public void update(Connection connection, RentingValidityTO rentingValidityTO)
            throws DuplicateInstanceException, InstanceNotFoundException,
            InternalErrorException;

    public void remove(Connection connection, Long rentingValidityId)
            throws InstanceNotFoundException, InternalErrorException;
}
