/*
 * Creates a subscription row by inserting only the account id and access type and letting the
 * database assign the primary key, which is read back through the JDBC generated-keys mechanism.
 * As in the other create, the inherited exists check runs first and raises
 * DuplicateInstanceException for an existing account and type pair. The result is a new transfer
 * object carrying the database id; the argument is not changed.
 */
package com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao;

import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBC3CCSQLChannelAccessTypeSubscriptionDAO extends
		AbstractSQLChannelAccessTypeSubscriptionDAO {

	/** Default constructor. */
	public JDBC3CCSQLChannelAccessTypeSubscriptionDAO() {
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
		ResultSet resultSet = null;
		// The check runs outside the try block, so its exceptions are not rewrapped by the catch
		// below.
		if (exists(connection, channelAccessTypeSubscriptionTO.getAccountId(),
				channelAccessTypeSubscriptionTO.getChannelAccessType())) {

			throw new DuplicateInstanceException(channelAccessTypeSubscriptionTO.getAccountId()
					+ "," + channelAccessTypeSubscriptionTO.getChannelAccessType(),
					ChannelAccessTypeSubscriptionTO.class.getName());
		}

		try {
			// Build the sql insert with the necessary parameters.
			String queryString = "INSERT INTO ChannelAccessTypeSubscription "
					+ " (accountId, channelAccessType) " + " VALUES (?, ?)";
			// RETURN_GENERATED_KEYS asks the driver to make the assigned id available through
			// getGeneratedKeys after executeUpdate.
			preparedStatement = connection.prepareStatement(queryString,
					java.sql.Statement.RETURN_GENERATED_KEYS);

			int i = 1;
			// accountId and the access type must be non-null, because longValue() and name() are
			// called on them.
			preparedStatement.setLong(i++, channelAccessTypeSubscriptionTO.getAccountId().longValue());
			preparedStatement.setString(i++, channelAccessTypeSubscriptionTO.getChannelAccessType()
					.name());

			// Insert the row.
			int insertedRows = preparedStatement.executeUpdate();
			// Any count other than one is turned into a SQLException, so the caller sees an
			// InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'ChannelAccessTypeSubscription'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'ChannelAccessTypeSubscription'");
			}

			/* Generated keys. */
			resultSet = preparedStatement.getGeneratedKeys();
			// The key is taken from column 1 of the first generated-key row. If there is no row, a
			// SQLException is raised and wrapped like the other failures.
			if (!resultSet.next()) {
				throw new SQLException("JDBC driver did not return generated key.");
			}

			Long channelAccessTypeSubscriptionId = new Long(resultSet.getLong(1));

			// Return the created ChannelAccessTypeSubscription.
			return new ChannelAccessTypeSubscriptionTO(channelAccessTypeSubscriptionId,
					channelAccessTypeSubscriptionTO.getAccountId(),
					channelAccessTypeSubscriptionTO.getChannelAccessType());
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// The generated-keys result set is closed before the statement that produced it.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
