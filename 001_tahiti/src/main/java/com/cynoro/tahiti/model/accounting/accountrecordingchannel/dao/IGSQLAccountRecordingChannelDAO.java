/*
 * Completes the AccountRecordingChannel DAO with a create that draws the new row's identifier from
 * EntityIdentifierGenerator before inserting. That way the identifier is known without asking the
 * database for generated keys. SQLAccountRecordingChannelDAOFactory.getDAO hands out this
 * implementation unless setDAO has installed another. The insert runs on the caller's connection,
 * and nothing here commits or closes it.
 */
package com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A partial implementation of <code>SQLAccountRecordingChannelDAO</code>
 * that obtains identifiers from an <code>EntityIdentifierGenerator</code>.
 */
public class IGSQLAccountRecordingChannelDAO extends AbstractSQLAccountRecordingChannelDAO {

    /**
     * Inserts the TO's fields under a fresh identifier and returns a new TO carrying that
     * identifier with the same account, channel, date and active values. The identifier held by
     * the argument is ignored.
     */
    public AccountRecordingChannelTO create(
                         Connection connection,
                         AccountRecordingChannelTO accountRecordingChannelTO)
                                 throws InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            // Create "preparedStatement".
        	EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
        	
        	// The identifier is requested on the same connection, with the table name as the key,
        	// before the statement is prepared, because it is bound explicitly as the first column
        	// of the insert.
        	Long accountRecordingChannelId = entityIdentifierGenerator.nextIdentifier(connection, "AccountRecordingChannel"); 
        	
        	 String queryString = 
                 "INSERT INTO AccountRecordingChannel (" +
                 "accountRecordingChannelId, accountId, vodkatvChannelId, " +
                 "recConfirmDate, recActive)" +
                 " VALUES (?, ?, ?, ?, ?)";
        	 
        	preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountRecordingChannelId);

            preparedStatement.setLong(i++, accountRecordingChannelTO.getAccountId());

            preparedStatement.setString(i++, accountRecordingChannelTO.getVodkatvChannelId());

            // A null confirmation date is inserted as SQL NULL of type TIMESTAMP.
            if (accountRecordingChannelTO.getRecConfirmDate() == null) {

                preparedStatement.setNull(i++, Types.TIMESTAMP);

            } else {
                CalendarUtils.setTimestamp(preparedStatement, i++,
                                           accountRecordingChannelTO.getRecConfirmDate());
            }
            
            preparedStatement.setBoolean(i++, accountRecordingChannelTO.isRecActive());

            // Execute query.
            int insertedRows = preparedStatement.executeUpdate();

            // Anything other than exactly one inserted row raises an SQLException, which the catch
            // wraps in InternalErrorException. The TO is therefore returned only after a one-row
            // insert.
            if (insertedRows == 0) {

                throw new SQLException(
                                   "Can not add row to table 'AccountRecordingChannel'");

            } else {

            	if (insertedRows > 1) {

            		throw new SQLException(
                        	"Duplicate row in table 'AccountRecordingChannel'");
            	}
            }

            // Return generated accountRecordingChannel.
            return new AccountRecordingChannelTO(accountRecordingChannelId,
            							   accountRecordingChannelTO.getAccountId(),
            		   accountRecordingChannelTO.getVodkatvChannelId(),
            		   accountRecordingChannelTO.getRecConfirmDate(),
            		   accountRecordingChannelTO.isRecActive());

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close statement.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
