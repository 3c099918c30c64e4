/*
 * Completes the AccountRecordingChannel DAO with a create that leaves the identifier column out of
 * the insert and reads back the value the database generated for it through JDBC generated keys.
 * The statement must be prepared with RETURN_GENERATED_KEYS for getGeneratedKeys to return that
 * value after the insert.
 */
package com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * A partial implementation of <code>SQLAccountRecordingChannelDAO</code> using
 * JDBC 3.0 generated keys.
 */
public class JDBC3CCSQLAccountRecordingChannelDAO extends AbstractSQLAccountRecordingChannelDAO {

    /**
     * Returns a new TO with the generated identifier and the argument's other four values. The
     * identifier held by the argument is never sent to the database.
     */
    public AccountRecordingChannelTO create(
                         Connection connection,
                         AccountRecordingChannelTO accountRecordingChannelTO)
                                 throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create "preparedStatement".
            String queryString = 
                "INSERT INTO AccountRecordingChannel (" +
                "accountId, vodkatvChannelId, " +
                "recConfirmDate, recActive) VALUES (?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString,
                                                            Statement.RETURN_GENERATED_KEYS);

            int i = 1;

            // Parameters run accountId, vodkatvChannelId, recConfirmDate, recActive, matching the
            // column list, and a null date is stored as SQL NULL of type TIMESTAMP.
            preparedStatement.setLong(i++, accountRecordingChannelTO.getAccountId());

            preparedStatement.setString(i++, accountRecordingChannelTO.getVodkatvChannelId());

            if (accountRecordingChannelTO.getRecConfirmDate() == null) {

                preparedStatement.setNull(i++, Types.TIMESTAMP);

            } else {
                CalendarUtils.setTimestamp(preparedStatement, i++,
                                           accountRecordingChannelTO.getRecConfirmDate());
            }
            
            preparedStatement.setBoolean(i++, accountRecordingChannelTO.isRecActive());

            // Execute query.
            int insertedRows = preparedStatement.executeUpdate();

            // Anything but exactly one inserted row raises an SQLException, which the catch wraps
            // in InternalErrorException.
            if (insertedRows == 0) {

                throw new SQLException(
                                   "Can not add row to table 'AccountRecordingChannel'");

            } else {

                if (insertedRows > 1) {

                    throw new SQLException(
                            "Duplicate row in table 'AccountRecordingChannel'");
                }
            }

            // Only the first column of the first key row is read, and it is taken as the new
            // identifier.
            resultSet = preparedStatement.getGeneratedKeys();
            if (resultSet.next()) {

            	Long accountRecordingChannelId = new Long(resultSet.getLong(1));
            	return new AccountRecordingChannelTO(accountRecordingChannelId,
                                                accountRecordingChannelTO.getAccountId(),
                                    accountRecordingChannelTO.getVodkatvChannelId(),
                                    accountRecordingChannelTO.getRecConfirmDate(),
                                    accountRecordingChannelTO.isRecActive());

            } else {

                // When the driver returns no key row, create fails with InternalErrorException
                // around an SQLException naming the missing key. The row has already been inserted
                // on the connection at that point, and finally still closes the key result set and
                // the statement.
                throw new InternalErrorException(new SQLException("JDBC driver did not "
                                    + "return generated key."));
            }

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close result set and statement.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
