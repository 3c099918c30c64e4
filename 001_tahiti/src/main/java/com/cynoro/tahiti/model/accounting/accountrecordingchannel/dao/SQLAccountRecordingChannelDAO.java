package com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * A DAO for the <code>AccountRecordingChannel</code> entity.
 */
public interface SQLAccountRecordingChannelDAO {
 
	/**
     * Creates an <code>AccountRecordingChannel</code> instance.
     */
    public AccountRecordingChannelTO create(Connection connection,
    										AccountRecordingChannelTO accountRecordingChannelTO)
                 throws InternalErrorException;

    /**
     * Returns the <code>AccountRecordingChannel</code> instance
     * that matches the given identifier.
     */
    public AccountRecordingChannelTO findById(Connection connection,
    										  Long accountRecordingChannelId)
    									throws InstanceNotFoundException,
                                        InternalErrorException;
    
    /**
     * Updates an <code>AccountRecordingChannel</code> instance.
     */
    public void update(Connection connection, AccountRecordingChannelTO accountRecordingChannelTO)
                throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes an <code>AccountRecordingChannel</code> instance.
     */
    public void remove(Connection connection, Long accountRecordingChannelId)
                throws InstanceNotFoundException, InternalErrorException;

    /**
     * Searches for <code>AccountRecordingChannel</code> entities associated with a given
     * account identifier.
     */
    public Collection<AccountRecordingChannelTO> findByAccountId(Connection connection,
                                                    Long accountId)
                                                    throws InternalErrorException;
    
    /**
     * Returns the <code>AccountRecordingChannel</code> instance associated with a given
     * account identifier and a VoDKATV channel identifier.
     */
    public AccountRecordingChannelTO findByAccountIdAndVoDKATVChannelId(Connection connection,
		     												Long accountId,
		     												String vodkatvChannelId)
						         throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Searches for <code>AccountRecordingChannel</code> entities associated with a given
     * account identifier and a VoDKATV channel identifiers.
     */
    public Collection<AccountRecordingChannelTO> findByAccountIdAndVoDKATVChannelIds(Connection connection,
	     														Long accountId,
	     														Collection<String> vodkatvChannelId)
	    												throws InternalErrorException;
}
