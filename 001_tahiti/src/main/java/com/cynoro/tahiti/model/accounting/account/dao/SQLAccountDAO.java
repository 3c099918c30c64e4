package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Data Access Object defining account specific SQL Methods.
 * 
 */
public interface SQLAccountDAO {

	/**
	 * Create a new account in database from given account transfer object,
	 * only if no account with the same name exist for the same subscription.
	 * 
	 * @param connection database connection.
	 * @param accountTO account trasnfer object.
	 * @return account trasnfer object.
	 * @throws DuplicateInstanceException if account to be added is duplicated.
	 * @throws InternalErrorException on error.
	 */
	AccountTO create(Connection connection, AccountTO accountTO)
	throws DuplicateInstanceException, InternalErrorException;

    /**
     * Determines if the given account exists in database.
     * 
     * @param connection database connection.
     * @param sessionAccountingId session accounting id of the account.
     * @param accountName account name.
     * @return if the given account exits in database.
     * @throws InternalErrorException on error.
     */
	boolean exists(Connection connection, String sessionAccountingId, String accountName)
	throws InternalErrorException;

    /**
     * Find accounts which belongs to a given session on database.
     * 
     * @param connection database connection.
     * @param sessionAccountingId sessionAccountingId of the account.
     * @return a collection of account transfer objects.
     * @throws InternalErrorException on error.
     */
	Collection<AccountTO> findBySessionAccountingId(Connection connection,
		String sessionAccountingId)
	throws InternalErrorException;

	/**
	 * Find a specific account on database.
	 * 
	 * @param connection database connection.
	 * @param accountId account identifier.
	 * @return account transfer object.
	 * @throws InstanceNotFoundException if the account can not be found.
	 * @throws InternalErrorException on error.
	 */
	AccountTO findById(Connection connection, Long accountId)
	throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Find the accounts which belong to a given credit on database.
	 * 
	 * @param connection database connection.
	 * @param creditId credit identifier. 
	 * @return a collection of accounts.
	 * @throws InternalErrorException on error.
	 */
	Collection<AccountTO> findByCreditId(Connection connection, Long creditId)
	throws InternalErrorException;
	
	/**
	 * Find accounts with a given name on database.
	 * 
	 * @param connection database connection.
	 * @param name account name.
	 * @return a collection of accounts.
	 * @throws InternalErrorException on error.
	 */
	Collection<AccountTO> findByName(Connection connection, String name)
	throws InternalErrorException;
	
	/**
	 * Update a account on database.
	 * 
	 * @param connection database connection.
	 * @param accountTO account transfer object.
	 * @throws InstanceNotFoundException if the account can not be found.
	 * @throws InternalErrorException on error.
	 */
	void update(Connection connection, AccountTO accountTO)
	throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Remove a specific account from database.
	 * 
	 * @param connection database connection.
	 * @param accountId account identifier to be deleted.
	 * @throws InternalErrorException on error.
	 * @throws InstanceNotFoundException if account is not found.
	 */
	void remove(Connection connection, Long accountId)
	throws InternalErrorException, InstanceNotFoundException;

}
