/*
 * Declares the persistence operations for rents, each taking a Connection that the caller supplies
 * and keeps. Lookups that return a single RentTO, and the update, remove and state methods,
 * declare InstanceNotFoundException as well as InternalErrorException, while collection finders
 * declare only InternalErrorException. The factory in this package hands out one implementation,
 * by default the identifier-generator variant.
 */
package com.cynoro.tahiti.model.accounting.rent.dao;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public interface SQLRentDAO
{
    /**
     * Both implementations shown obtain the id themselves, bind every other field and return a new
     * TO; they store a null PMS state as PENDING_SEND.
     */
    public RentTO create(Connection connection, RentTO rent)
        throws InternalErrorException;

    /**
     * Overloaded: the second form adds an assetId filter, and both return a boolean rather than
     * loading TOs.
     */
    public boolean existsCurrent(Connection connection, Long accountId,
        Calendar currentDate) throws InternalErrorException;

    public boolean existsCurrent(Connection connection, Long accountId,
        String assetId, Calendar currentDate)
        throws InternalErrorException;

    public Collection<RentTO> findUniqueByAccountId(Connection connection,
        Long accountId) throws InternalErrorException;

    /**
     * Overload that adds startIndex and count to the same account query.
     */
    public Collection<RentTO> findUniqueByAccountId(Connection connection,
            Long accountId, int startIndex, int count)
            throws InternalErrorException;

    public Collection<RentTO> findByAccountId(Connection connection,
        Long accountId) throws InternalErrorException;

    /**
     * Takes a start and a finish Calendar, unlike findCurrentByAccountId, which takes a single
     * currentDate.
     */
    public Collection<RentTO> findByAccountIdAndDate(Connection connection,
        Long accountId, Calendar startDate, Calendar finishDate)
        throws InternalErrorException;

    /**
     * Returns a primitive float and declares InstanceNotFoundException, so a caller handles that
     * exception instead of testing for a null amount.
     */
    public float findAmountByAccountId(Connection connection, Long accountId)
        throws InternalErrorException, InstanceNotFoundException;

    public Collection<RentTO> findByAccountIdAndAssetId(Connection connection,
        Long accountId, String assetId) throws InternalErrorException;

    public Collection<RentTO> findCurrentByAccountId(Connection connection,
        Long accountId, Calendar currentDate) throws InternalErrorException;

    public Collection<RentTO> findCurrentNotFreeByAccountId(
        Connection connection, Long accountId, Calendar currentDate)
        throws InternalErrorException;

    public RentTO findCurrentByAccountIdAndRentId(Connection connection,
        Long accountId, Long rentId, Calendar currentDate)
        throws InstanceNotFoundException, InternalErrorException;

    /**
     * Single-result lookup; unlike the collection finders it declares InstanceNotFoundException.
     */
    public RentTO findCurrentByAccountIdAndAssetId(Connection connection,
        Long accountId, String assetId, Calendar currentDate)
        throws InstanceNotFoundException, InternalErrorException;

    /**
     * Takes the same parameters as findCurrentByAccountIdAndAssetId; in this interface the two
     * differ only by name.
     */
    public RentTO findCurrentByAccountIdAndAssetIdWithAnyState(
            Connection connection,Long accountId, String assetId,
            Calendar currentDate)
        throws InstanceNotFoundException, InternalErrorException;

    public RentTO findById(Connection connection, Long rentId)
        throws InstanceNotFoundException, InternalErrorException;

    public RentTO findByIdWithAnyState(Connection connection, Long rentId)
        throws InstanceNotFoundException, InternalErrorException;

    /**
     * Searches for all the rents with a given <code>sessionAccountingId</code>.
     *
     * @param connection
     * @param sessionAccountingId
     * @return the rents found
     */
    public List<RentTO> findBySessionAccountingId(Connection connection,
        String sessionAccountingId) throws InternalErrorException;
    
    /**
     * Returns a List, as findBySessionAccountingId does, whereas the account-based finders return
     * a Collection.
     */
    public List<RentTO> findBySessionAccountingIdAndDate(Connection connection,
        String sessionAccountingId, Calendar startDate, Calendar finishDate) 
    	throws InternalErrorException;    

    public List<RentTO> findByAssetIdAndDate(Connection connection,
    	String assetId, Calendar startDate, Calendar finishDate) 
    	throws InternalErrorException;    
    
    /**
     * Like the single-result lookups, this write operation declares InstanceNotFoundException.
     */
    public void update(Connection connection, RentTO rent)
        throws InstanceNotFoundException, InternalErrorException;

    public void remove(Connection connection, Long rentId)
        throws InstanceNotFoundException, InternalErrorException;

    /**
     * Takes the new state as a PMSRentStateEnum, the type whose getName value create stores in the
     * pmsState column.
     */
    public void updatePMSRentState(Connection connection, Long rentId,
        PMSRentStateEnum pmsState)
        throws InstanceNotFoundException, InternalErrorException;
}
