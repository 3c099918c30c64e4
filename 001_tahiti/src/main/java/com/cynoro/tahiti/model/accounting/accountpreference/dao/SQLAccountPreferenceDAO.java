package com.cynoro.tahiti.model.accounting.accountpreference.dao;

import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * A DAO for the entity {@linkplain AccountPreferenceTO}. To change 
 * SQL dependencies, create an implementation of this interface with the 
 * desired interactions with the data source. After that, configure 
 * {@linkplain SQLAccountPreferenceDAOFactory} to use the new implementation.
 * @see AbstractSQLAccountPreferenceDAO
 * @see IGSQLAccountPreferenceDAO
 */
public interface SQLAccountPreferenceDAO {

    /**
     * Inserts a row and returns it with a generated id. DuplicateInstanceException is thrown when
     * deviceId, accountId and key already exist.
     */
    public AccountPreferenceTO create(Connection connection, 
    		                          AccountPreferenceTO accountPreferenceTO)
    		throws DuplicateInstanceException, InternalErrorException;
    
    /**
     * Returns true if exists a row with given primary key.
     * @param connection
     * @param deviceId (may be null)
     * @param accountId
     * @param key
     * @return True if exists a row with given primary key.
     * @throws InternalErrorException
     */
	public boolean exists(Connection connection, Long deviceId, Long accountId,
			              AccountPreferenceKey key) 
			throws InternalErrorException;
	
	/**
	 * Returns every preference of the account, both device-specific and device-less. The latter
	 * come back with a null deviceId.
	 */
	public Collection<AccountPreferenceTO> findByAccountId(
			Connection connection, Long accountId) 
			throws InternalErrorException;
	
	/**
	 * Returns all preferences that have given deviceId (or a null deviceId
	 * when deviceId is null), and given accountId.
	 * @param connection
	 * @param deviceId (may be null)
	 * @param accountId
	 * @throws InternalErrorException
	 */
	public Collection<AccountPreferenceTO> findByDeviceIdAndAccountId(
			Connection connection, Long deviceId, Long accountId) 
			throws InternalErrorException;
	
	/**
	 * Returns the row whose deviceId equals the given one, where null matches only null. There is
	 * no fallback from a device to the device-less row. InstanceNotFoundException is thrown when
	 * no row matches.
	 */
	public AccountPreferenceTO findByDeviceIdAccountIdAndPreferenceKey(
			Connection connection, Long deviceId, Long accountId, 
			AccountPreferenceKey key) 
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Changes only the value of the row found by deviceId, accountId and key. The id of the TO is
	 * not used for matching.
	 */
	public void update(Connection connection, 
			           AccountPreferenceTO accountPreferenceTO) 
			throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Removes by the key triple, where null deviceId matches only device-less rows. Not found is
	 * reported when nothing matches.
	 */
	public void removeByDeviceIdAccountIdAndPreferenceKey(
			Connection connection, Long deviceId, Long accountId,
			AccountPreferenceKey key) 
			throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Removes by generated id.
	 */
	public void remove(Connection connection, Long id) 
			throws InternalErrorException, InstanceNotFoundException;
	
}
