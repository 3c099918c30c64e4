package com.cynoro.tahiti.model.accounting.screensaver.dao;

import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;

/**
 * Data access for AccountScreenSaver rows. Every method works on a connection supplied by the
 * caller. The shown implementations close only their own statements and result sets, and leave
 * commit and close to the caller. Rows have two keys: the generated id, used by update and remove,
 * and accountId, used by the other methods. In the implementation, the "same identifier" checked
 * by create is accountId. It is unique only as far as create checks it before inserting.
 */
public interface SQLAccountScreenSaverDAO {

    /**
     * Creates a row in the database
     * @param connection Connection with the database
     * @param accountScreenSaverTO Row to create
     * @return The row created
     * @exception DuplicateInstanceException If exists another row with the same identifier
     * @exception InternalErrorException On error
     */
    public AccountScreenSaverTO create(Connection connection, AccountScreenSaverTO accountScreenSaverTO) throws DuplicateInstanceException, InternalErrorException;

    /**
     * Checks a row exists for a given identifier
     * @param connection Connection with the database
     * @param accountId Row identifier
     * @return True: the row exists - False: otherwise
     * @exception InternalErrorException On error
     */
    public boolean exists(Connection connection, Long accountId) throws InternalErrorException;

    /**
     * Looks for a row with a specific <code>accountId</code>
     * @param connection Connection with the database
     * @param accountId Identifier of the row to find
     * @return The row found
     * @exception InternalErrorException On error
     * @exception InstanceNotFoundException Si no existe ninguna
     */
    public AccountScreenSaverTO findByAccountId(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException;

    /**
     * Updates the data of a row
     * @param connection Connection with the database
     * @param accountScreenSaverTO The row to update
     * @exception InstanceNotFoundException If does not exist a row with the identifier
     * @exception InternalErrorException On error
     */
    public void updateByAccountId(Connection connection, AccountScreenSaverTO accountScreenSaverTO) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes a row with a specific <code>accountId</code>
     * @param connection Connection with the database
     * @param accountId Row's identifier
     * @exception InternalErrorException On error
     * @exception InstanceNotFoundException Si no existe ninguna
     */
    public void removeByAccountId(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException;

    /**
     * Updates the data of a row
     * @param connection Connection with the database
     * @param accountScreenSaverTO The row to update
     * @exception InstanceNotFoundException If does not exist a row with the identifier
     * @exception InternalErrorException On error
     */
    public void update(Connection connection, AccountScreenSaverTO accountScreenSaverTO) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Removes a row with a specific <code>id</code>
     * @param connection Connection with the database
     * @param id Identifier of the row to remove
     * @exception InternalErrorException On error
     * @exception InstanceNotFoundException Si no existe ninguna
     */
    public void remove(Connection connection, Long id) throws InternalErrorException, InstanceNotFoundException;

}
