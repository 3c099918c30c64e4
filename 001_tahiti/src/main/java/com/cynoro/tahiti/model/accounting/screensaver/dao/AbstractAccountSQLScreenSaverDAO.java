/*
 * Implements JDBC lookup, update and delete for the AccountScreenSaver table, whose rows hold an
 * accountId, a screenSaverId and a surrogate id; subclasses supply create. Each method prepares
 * one parameterized statement on a Connection the caller owns and leaves open, and closes its
 * result set and statement in finally. Rows are addressed by accountId (exists, findByAccountId,
 * updateByAccountId, removeByAccountId) or by id (update, remove). A missing row becomes
 * InstanceNotFoundException, and SQLException, including the ones raised by the row-count checks,
 * becomes InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.screensaver.dao;

import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class AbstractAccountSQLScreenSaverDAO implements SQLAccountScreenSaverDAO {

    protected AbstractAccountSQLScreenSaverDAO() {
    }

    /**
     * Checks a row exists for a given identifier
     * @param connection Connection with the database
     * @param accountId Row identifier
     * @return True: the row exists - False: otherwise
     * @exception InternalErrorException On error
     */
    @Override
    public boolean exists(Connection connection, Long accountId) throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        // Returns true as soon as one row matches; it does not notice if several rows share the
        // accountId.
        try {
            // Create "preparedStatement"
            String queryString = "SELECT accountId" +
                " FROM AccountScreenSaver" +
                " WHERE accountId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            // JDBC parameter indexes start at 1; the counter advances after each bind so binds
            // follow the ? order.
            int i = 1;
            // A null accountId throws NullPointerException on unboxing, which the SQLException
            // catch does not wrap.
            preparedStatement.setLong(i++, accountId.longValue());

            // Execute query
            resultSet = preparedStatement.executeQuery();

            // Return result
            return (resultSet.next());
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	// The result set is closed before its statement; either may still be null if prepare
        	// or execute failed.
        	GeneralOperations.closeResultSet(resultSet);
        	GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Looks for a row with a specific <code>accountId</code>
     * @param connection Connection with the database
     * @param accountId Identifier of the row to find
     * @return The row found
     * @exception InternalErrorException On error
     * @exception InstanceNotFoundException Si no existe ninguna
     */
    @Override
    public AccountScreenSaverTO findByAccountId(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Create "preparedStatement"
            String queryString = "SELECT id, screenSaverId" +
                " FROM AccountScreenSaver" +
                " WHERE accountId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());

            // Execute query
            resultSet = preparedStatement.executeQuery();

            // Get results
            if (!resultSet.next()) {
                // No matching row means the account has no screen saver link; if several rows
                // match, only the first is read.
                throw new InstanceNotFoundException(accountId, AccountScreenSaverTO.class.getName());
            }

            i = 1;
            // getLong returns 0 for SQL NULL, so wasNull is checked after each read. For example,
            // a NULL screenSaverId reads as 0, wasNull is true, and the TO gets null instead of 0.
            Long id = new Long(resultSet.getLong(i++));
            if (resultSet.wasNull()) {
                id = null;
            }
            Long screenSaverId = new Long(resultSet.getLong(i++));
            if (resultSet.wasNull()) {
                screenSaverId = null;
            }

            // The accountId argument is reused rather than read back, because the WHERE clause
            // makes it equal to the row's value.
            return new AccountScreenSaverTO(accountId, screenSaverId, id);

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	GeneralOperations.closeResultSet(resultSet);
        	GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /** @see com.cynoro.tahiti.model.accounting.screensaver.dao.SQLAccountScreenSaverDAO#updateByAccountId(java.sql.Connection, com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO) */
    @Override
    public void updateByAccountId(Connection connection, AccountScreenSaverTO accountScreenSaverTO) throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "preparedStatement"
            String queryString = "UPDATE AccountScreenSaver" +
                " SET screenSaverId = ?" +
                " WHERE accountId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountScreenSaverTO.getScreenSaverId());
            preparedStatement.setLong(i++, accountScreenSaverTO.getAccountId());

            // Execute query
            int updatedRows = preparedStatement.executeUpdate();
            // Zero rows means no link for that account. More than one means the accountId occurs
            // in several rows; by then they are already changed on this connection. That
            // SQLException is thrown inside the try, so the catch below wraps it as
            // InternalErrorException.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(accountScreenSaverTO.getAccountId(), AccountScreenSaverTO.class.getName());
            }
            else {
                if (updatedRows > 1) {
                    throw new SQLException(
                        "Duplicate row for identifier = '" +
                            accountScreenSaverTO.getAccountId() +
                        "' in table 'AccountScreenSaver'");
                }
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Removes a row with a specific <code>accountId</code>
     * @param connection Connection with the database
     * @param accountId Row's identifier
     * @exception InternalErrorException On error
     * @exception InstanceNotFoundException Si no existe ninguna
     */
    @Override
    public void removeByAccountId(Connection connection, Long accountId) throws InternalErrorException, InstanceNotFoundException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "preparedStatement"
            String queryString = "DELETE FROM AccountScreenSaver" +
                " WHERE accountId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());

            // Execute query
            int removedRows = preparedStatement.executeUpdate();
            // Only zero is checked, so deleting two or more rows with the same accountId counts as
            // success.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(accountId, AccountScreenSaverTO.class.getName());
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /** @see com.cynoro.tahiti.model.accounting.screensaver.dao.SQLAccountScreenSaverDAO#update(java.sql.Connection, com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO) */
    @Override
    public void update(Connection connection, AccountScreenSaverTO accountScreenSaverTO) throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "preparedStatement"
            String queryString = "UPDATE AccountScreenSaver" +
                " SET screenSaverId = ?, accountId = ?" +
                " WHERE id = ?";
            // Matches on the surrogate id and also rewrites accountId, so a row can be moved to
            // another account. Unlike create, this method does not call exists first.
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountScreenSaverTO.getScreenSaverId());
            preparedStatement.setLong(i++, accountScreenSaverTO.getAccountId());
            preparedStatement.setLong(i++, accountScreenSaverTO.getId());

            // Execute query
            int updatedRows = preparedStatement.executeUpdate();
            // The not-found exception reports the id, not the accountId, because id is the key
            // matched here.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(accountScreenSaverTO.getId(), AccountScreenSaverTO.class.getName());
            }
            else {
                // As in updateByAccountId, a count above one is rethrown inside the try and ends
                // up as InternalErrorException.
                if (updatedRows > 1) {
                    throw new SQLException(
                        "Duplicate row for identifier = '" +
                        accountScreenSaverTO.getId() +
                        "' in table 'AccountScreenSaver'");
                }
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Removes a row with a specific <code>id</code>
     * @param connection Connection with the database
     * @param id Identifier of the row to remove
     * @exception InternalErrorException On error
     * @exception InstanceNotFoundException Si no existe ninguna
     */
    @Override
    public void remove(Connection connection, Long id) throws InternalErrorException, InstanceNotFoundException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "preparedStatement"
            String queryString = "DELETE FROM AccountScreenSaver" +
                " WHERE id = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, id.longValue());

            // Execute query
            int removedRows = preparedStatement.executeUpdate();
            // As in removeByAccountId, only the zero-row case is reported.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(id, AccountScreenSaverTO.class.getName());
            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
