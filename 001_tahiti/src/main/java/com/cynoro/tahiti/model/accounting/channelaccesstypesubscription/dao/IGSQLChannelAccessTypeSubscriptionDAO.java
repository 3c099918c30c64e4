/*
 * Creates a subscription row whose id is taken from the shared entity identifier generator and
 * written explicitly in the INSERT. The factory in this package returns this implementation unless
 * setDAO installs another. The inherited exists is called first, so a repeated account and type
 * pair raises DuplicateInstanceException before any id is requested or any row is written. The
 * caller's object is not modified: a new transfer object carrying the generated id is returned.
 */
package com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao;

import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLChannelAccessTypeSubscriptionDAO extends AbstractSQLChannelAccessTypeSubscriptionDAO {

	public IGSQLChannelAccessTypeSubscriptionDAO() {
		super();
	}

	/**
	 * @see com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAO#create(java.sql.Connection,
	 *      com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO)
	 */
	@Override
	public ChannelAccessTypeSubscriptionTO create(Connection connection,
			ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO)
			throws DuplicateInstanceException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		// The duplicate check runs before the try block, so DuplicateInstanceException and any
		// InternalErrorException from exists propagate directly rather than through the catch
		// below.
		if (exists(connection, channelAccessTypeSubscriptionTO.getAccountId(),
				channelAccessTypeSubscriptionTO.getChannelAccessType())) {

			throw new DuplicateInstanceException(channelAccessTypeSubscriptionTO
					.getAccountId()
					+ ","
					+ channelAccessTypeSubscriptionTO.getChannelAccessType(),
					ChannelAccessTypeSubscriptionTO.class.getName());
		}

		try {
			// Obtain a new channelAccessTypeSubscriptionId number
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();
			// The generator is given the connection and the table name, and the returned value
			// becomes the primary key bound as the first parameter.
			Long channelAccessTypeSubscriptionId = entityIdentifierGenerator.nextIdentifier(connection,
					"ChannelAccessTypeSubscription");

			// Build the sql insert with the necessary parameters.
			String queryString = "INSERT INTO ChannelAccessTypeSubscription "
					+ " (channelAccessTypeSubscriptionId, accountId, channelAccessType) "
					+ " VALUES (?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, channelAccessTypeSubscriptionId.longValue());
			// accountId must be non-null here, although exists tolerated a null one.
			preparedStatement.setLong(i++, channelAccessTypeSubscriptionTO.getAccountId().longValue());
			preparedStatement.setString(i++, channelAccessTypeSubscriptionTO.getChannelAccessType().name());

			// Insert the row.
			int insertedRows = preparedStatement.executeUpdate();
			// Exactly one row must be inserted; a count of 0 or more than 1 is raised as a
			// SQLException, which the catch wraps in InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to 'ChannelAccessTypeSubscription'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicat row in table 'ChannelAccessTypeSubscription'");
			}

			// Return the created ChannelAccessTypeSubscription.
			return new ChannelAccessTypeSubscriptionTO(channelAccessTypeSubscriptionId,
					channelAccessTypeSubscriptionTO.getAccountId(),
					channelAccessTypeSubscriptionTO.getChannelAccessType());
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
