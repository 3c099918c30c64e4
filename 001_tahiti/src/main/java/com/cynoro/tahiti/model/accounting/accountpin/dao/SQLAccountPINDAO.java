package com.cynoro.tahiti.model.accounting.accountpin.dao;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Every method runs on the connection the caller passes in, so transaction scope belongs to the
 * caller. A PIN is addressed either by accountPinId or by the pair of accountId and pinType, and
 * create refuses a second PIN of the same type for one account.
 */
public interface SQLAccountPINDAO {

	/**
	 * Creates Account Pin in a persistent store.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountPINTO
	 *            the account Pin data object.
	 * 
	 * @return AccountPINTO with its identificator assigne.
	 * 
	 * @throws DuplicateInstanceException
	 *             when an Account Pin of the same type already exists for the
	 *             account in the persistent store.
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public AccountPINTO create(Connection connection, AccountPINTO accountPINTO) throws DuplicateInstanceException,
			InternalErrorException;

	/**
	 * Check if exists Account Pin for a pinType in a persistent store.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountId
	 *            the accountId.
	 * @param pinType
	 *            the pinType.
	 * 
	 * @return true if exists one, false otherwise.
	 * 
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public boolean exists(Connection connection, Long accountId, AccountPINType pinType) throws InternalErrorException;

	/**
	 * Returns the Account Pin that matches the specified identifier.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountPinId
	 *            the id of the Account Pin.
	 * 
	 * @return the Account Pin data object.
	 * 
	 * @throws InstanceNotFoundException
	 *             if no instance exists with the specified identifier.
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public AccountPINTO findById(Connection connection, Long accountPinId) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Returns the Account Pin that matches the specified accountId and pinType.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountId
	 *            the account identificator.
	 * @param pinType
	 *            the type of PIN.
	 * 
	 * @return the Account Pin data object.
	 * 
	 * @throws InstanceNotFoundException
	 *             if no instance exists with the specified account identifier
	 *             and type.
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public AccountPINTO findByAccountIdAndType(Connection connection, Long accountId, AccountPINType pinType)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Updates an Account Pin in a persistent store.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountPINTO
	 *            the data object which contains the data to update.
	 * 
	 * @throws InstanceNotFoundException
	 *             when an instance with the same identifier doesn't exist in
	 *             the persistent store.
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public void update(Connection connection, AccountPINTO accountPINTO) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Updates an Account Pin in a persistent store.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountPINTO
	 *            the data object which contains the data to update.
	 * 
	 * @throws InstanceNotFoundException
	 *             when an instance with the same account identifier and type
	 *             doesn't exist in the persistent store.
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public void updateByAccountIdAndType(Connection connection, AccountPINTO accountPINTO)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Removes an Account Pin from a persistent store.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountPinId
	 *            the id of the data object to remove.
	 * 
	 * @throws InstanceNotFoundException
	 *             if no instance exists with the specified identifier.
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public void remove(Connection connection, Long accountPinId) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Removes an Account Pin from a persistent store.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountId
	 *            the account identification.
	 * @param pinType
	 *            the pin type.
	 * 
	 * @throws InstanceNotFoundException
	 *             if no instance exists with the specified account id and type.
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public void removeByAccountIdAndType(Connection connection, Long accountId, AccountPINType pinType)
			throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Finds all existing "AccountPINs" by all accountIds given.
	 * 
	 * @param connection
	 *            the connection.
	 * @param accountIds
	 *            the accountIds where retrieve the pin.
	 * 
	 * @return the pins.
	 * 
	 * @throws InternalErrorException
	 *             if an internal error arises.
	 */
	public Collection<AccountPINTO> findByAccountIds(Connection connection, Collection<Long> accountIds)
			throws InternalErrorException;
}
