package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Data Access Object defining account details specific SQL Methods.
 * 
 * */
public interface SQLAccountDetailsDAO {

    // methods
    // ======================================================================

    /**
     * Create a new account details in database from given account details
     * transfer object, only if no account with the same name exists for the
     * same session accounting id.
     * 
     * @param connection
     *            database connection.
     * @param accountDetailsTO
     *            account details transfer object.
     * @return account details transfer object.
     * @throws DuplicateInstanceException
     *             if account details to be added is duplicated.
     * @throws InternalErrorException
     *             on error.
     */
    AccountDetailsTO create(Connection connection, AccountDetailsTO accountDetailsTO)
     throws DuplicateInstanceException, InternalErrorException;

    /**
     * Determines if the given account details exists in database.
     * 
     * @param connection
     *            database connection.
     * @param sessionAccountingId
     *            session accounting id of the account.
     * @param accountName
     *            account details name.
     * @return if the given account details exits in database.
     * @throws InternalErrorException
     *             on error.
     */
    boolean exists(Connection connection, String sessionAccountingId, String accountName)
     throws InternalErrorException;

    /**
     * Find a specific account details on database.
     * 
     * @param connection
     *            database connection.
     * @param accountId
     *            account identifier.
     * @return account details transfer object.
     * @throws InstanceNotFoundException
     *             if the account details can not be found.
     * @throws InternalErrorException
     *             on error.
     */
    AccountDetailsTO findById(Connection connection, Long accountId)
     throws InstanceNotFoundException, InternalErrorException;

    /**
     * Find accounts that belong to a given session accounting id on database.
     * 
     * @param connection
     *            data base connection.
     * @param sessionAccountingId
     *            session accounting id.
     * @return a collection of account details transfer objects.
     * @throws InternalErrorException
     *             on error.
     */
    Collection<AccountDetailsTO> findBySessionAccountingId(Connection connection, String sessionAccountingId)
     throws InternalErrorException;

    /**
     * Find accounts that belong to any of the given session accounting ids on database.
     * 
     * @param connection
     *            data base connection.
     * @param sessionAccountingIds
     *            session accounting ids.
     * @return a collection of account details transfer objects.
     * @throws InternalErrorException
     *             on error.
     */
    Collection<AccountDetailsTO> findBySessionAccountingIds(Connection connection,
     Collection<String> sessionAccountingIds) throws InternalErrorException;

    /**
     * Update an account details on database.
     * 
     * @param connection
     *            database connection.
     * @param accountDetailsTO
     *            account details transfer object.
     * @throws InstanceNotFoundException
     *             if the account does not exist.
     * @throws DuplicateInstanceException
     *             if the account to be updated is duplicated.
     * @throws InternalErrorException
     *             on error.
     */
    void update(Connection connection, AccountDetailsTO accountDetailsTO)
     throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

    /**
     * Remove a specific account and his sub elements.
     * 
     * @param connection
     *            database connection.
     * @param accountId
     *            account identifier to be deleted.
     * @throws InternalErrorException
     *             on error.
     * @throws InstanceNotFoundException
     *             if account is not found.
     */
    void remove(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException;

}
