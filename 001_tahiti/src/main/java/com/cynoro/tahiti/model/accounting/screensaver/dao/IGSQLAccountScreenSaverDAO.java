/*
 * Adds creation to the AccountScreenSaver DAO. create first calls the inherited exists to refuse a
 * second row for the same accountId. It then takes a new id for the AccountScreenSaver table from
 * the shared identifier generator and inserts accountId, screenSaverId and that id in one
 * statement. Unexpected row counts and SQLException are reported as InternalErrorException, and
 * the statement is closed in finally.
 */
package com.cynoro.tahiti.model.accounting.screensaver.dao;

import com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * IG SQL implementation for the AccountScreenSaver DAO
 */

public class IGSQLAccountScreenSaverDAO extends AbstractAccountSQLScreenSaverDAO {

    /** @see com.cynoro.tahiti.model.accounting.screensaver.dao.SQLAccountScreenSaverDAO#create(java.sql.Connection, com.cynoro.tahiti.model.accounting.screensaver.to.AccountScreenSaverTO) */
    @Override
    public AccountScreenSaverTO create(Connection connection, AccountScreenSaverTO accountScreenSaverTO) throws DuplicateInstanceException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        // The duplicate check runs before the try, so on a duplicate no statement is opened and no
        // identifier is requested.
        if (exists(connection, accountScreenSaverTO.getAccountId())) {
            throw new DuplicateInstanceException(accountScreenSaverTO.getAccountId(), AccountScreenSaverTO.class.getName());
        }

        try {
            // Create "preparedStatement"
    		EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
			// The generator is keyed by table name and uses the caller's connection.
			Long id = entityIdentifierGenerator.nextIdentifier(connection, "AccountScreenSaver");

            String queryString = "INSERT INTO AccountScreenSaver" +
                " (accountId, screenSaverId, id)" +
                " VALUES (?, ?, ?)";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountScreenSaverTO.getAccountId());
            preparedStatement.setLong(i++, accountScreenSaverTO.getScreenSaverId());
            preparedStatement.setLong(i++, id);

            // Execute query
            int insertedRows = preparedStatement.executeUpdate();
            // A single-row VALUES insert should report one row; any other count becomes an
            // SQLException and then InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'AccountScreenSaver'");
            }
            else {
                if (insertedRows > 1) {
                    throw new SQLException("Duplicate row in table 'AccountScreenSaver'");
                }
            }

            // Returns the TO it was given; the generated id goes only into the row, so a caller
            // that needs it must read the row back, for instance with findByAccountId.
            return accountScreenSaverTO;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
        	GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
