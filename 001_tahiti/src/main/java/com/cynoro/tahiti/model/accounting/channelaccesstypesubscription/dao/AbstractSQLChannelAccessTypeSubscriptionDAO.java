/*
 * Reads and deletes rows of the ChannelAccessTypeSubscription table, each row linking an account
 * id to one ChannelAccessType, and leaves create to subclasses, which differ in how the row id is
 * produced. Each method runs a single prepared statement on the caller's connection and does not
 * commit or close that connection. Each method turns a SQLException into an InternalErrorException
 * and closes its statement and result set in a finally block. The access type is stored as the
 * enum constant's name and read back with ChannelAccessType.valueOf, so stored strings must match
 * a constant exactly.
 */
package com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao;

import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractSQLChannelAccessTypeSubscriptionDAO implements SQLChannelAccessTypeSubscriptionDAO {
	/** Default constructor. */
	public AbstractSQLChannelAccessTypeSubscriptionDAO() {
		super();
	}

	/**
	 * @see com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAO#exists(java.sql.Connection,
	 *      java.lang.Long, com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType)
	 */
	@Override
	public boolean exists(Connection connection, Long accountId, ChannelAccessType channelAccessType)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT accountId, channelAccessType "
					+ " FROM ChannelAccessTypeSubscription "
					+ " WHERE accountId = ? AND channelAccessType = ?";
			preparedStatement = connection.prepareStatement(queryString);

			// JDBC parameter indexes start at 1; the post-increment keeps each bind aligned with
			// the order of the ? markers.
			int i = 1;
			// A null accountId is bound as SQL NULL; under SQL rules "accountId = NULL" is never
			// true, so no row matches and the method returns false.
			if (accountId != null) {
				preparedStatement.setLong(i++, accountId.longValue());
			} else {
				preparedStatement.setNull(i++, Types.BIGINT);
			}
			// channelAccessType must be non-null, because name() is called on it; for example,
			// ADULT is bound as the string "ADULT".
			preparedStatement.setString(i++, channelAccessType.name());

			resultSet = preparedStatement.executeQuery();

			// A subscription exists if at least one row was found.
			return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Closing in finally releases the result set and then the statement on both the return
			// path and the exception path.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * @see com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAO#findByAccountId(java.sql.Connection,
	 *      java.lang.Long)
	 */
	@Override
	public Collection<ChannelAccessTypeSubscriptionTO> findByAccountId(Connection connection, Long accountId)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String queryString = "SELECT channelAccessTypeSubscriptionId, channelAccessType "
					+ " FROM ChannelAccessTypeSubscription "
					+ " WHERE accountId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			// Unlike exists, there is no null branch here, so a null accountId throws
			// NullPointerException before the query runs.
			preparedStatement.setLong(i++, accountId.longValue());

			resultSet = preparedStatement.executeQuery();
			// Iterate through the result set.
			Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs =
					new ArrayList<ChannelAccessTypeSubscriptionTO>();
			while (resultSet.next()) {
				// The index is reset for every row so that column 1 is the subscription id and
				// column 2 is the type, in SELECT order.
				i = 1;
				Long channelAccessTypeSubscriptionId = new Long(resultSet.getLong(i++));
				// valueOf throws IllegalArgumentException for a string that names no constant; the
				// catch below handles only SQLException, so that error reaches the caller
				// unwrapped.
				ChannelAccessType channelAccessType =
						ChannelAccessType.valueOf(resultSet.getString(i++));

				// accountId comes from the parameter rather than the row, because it is not in the
				// SELECT list.
				ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO =
						new ChannelAccessTypeSubscriptionTO(channelAccessTypeSubscriptionId, accountId,
								channelAccessType);

				// Append.
				channelAccessTypeSubscriptionTOs.add(channelAccessTypeSubscriptionTO);
			}
			// Return the result.
			return channelAccessTypeSubscriptionTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<ChannelAccessTypeSubscriptionTO> findByAccountIds(Connection connection,
			Collection<Long> accountIds) throws InternalErrorException {
		// Fast exit
		if (accountIds == null || accountIds.size() == 0) {
			// Returning a new empty list here means the query below never has to be built with
			// zero placeholders.
			return new ArrayList<ChannelAccessTypeSubscriptionTO>();
		}

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			/* Generate sql query. */
			StringBuffer queryString =
					new StringBuffer(
							"SELECT channelAccessTypeSubscriptionId, accountId, channelAccessType FROM ChannelAccessTypeSubscription WHERE accountId ");
			if (accountIds == null || accountIds.isEmpty()) {
				queryString.append("IS NULL");
			} else {
				// One placeholder is emitted per element, separated by ", "; for ids {5, 9, 12}
				// the clause becomes "IN (?, ?, ?)".
				queryString.append("IN (");
				Iterator<Long> itAccountIds = accountIds.iterator();
				while (itAccountIds.hasNext()) {
					itAccountIds.next();
					queryString.append("?");
					if (itAccountIds.hasNext()) {
						queryString.append(", ");
					}
				}
				queryString.append(")");
			}

			statement = connection.prepareStatement(queryString.toString());
			int i = 1;
			// The values are bound in the same iteration order that produced the placeholders, so
			// index i lines up with each ?. A null element fails on unboxing in setLong.
			for (Long accountId : accountIds) {
				statement.setLong(i++, accountId);
			}

			resultSet = statement.executeQuery();

			// Iterate through the result set.
			Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs =
					new ArrayList<ChannelAccessTypeSubscriptionTO>();
			// No ORDER BY is given, so row order is up to the database. A repeated input id does
			// not duplicate rows, because IN matches each row once.
			while (resultSet.next()) {
				i = 1;
				Long channelAccessTypeSubscriptionId = new Long(resultSet.getLong(i++));
				// The account id is read from column 2 here, since rows may belong to any of the
				// requested accounts.
				Long accountId = new Long(resultSet.getLong(i++));
				ChannelAccessType channelAccessType =
						ChannelAccessType.valueOf(resultSet.getString(i++));

				ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO =
						new ChannelAccessTypeSubscriptionTO(channelAccessTypeSubscriptionId, accountId,
								channelAccessType);

				// Append.
				channelAccessTypeSubscriptionTOs.add(channelAccessTypeSubscriptionTO);
			}

			// Return the result.
			return channelAccessTypeSubscriptionTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(statement);
		}
	}

	/**
	 * @see com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAO#removeAllByAccountId(java.sql.Connection,
	 *      java.lang.Long)
	 */
	@Override
	public void removeAllByAccountId(Connection connection, Long accountId)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		try {
			// Builds the query string.
			String queryString = "DELETE FROM ChannelAccessTypeSubscription"
					+ " WHERE accountId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			// A null accountId throws NullPointerException here. The update count is ignored, so
			// an account with no subscriptions completes without error.
			preparedStatement.setLong(i++, accountId.longValue());

			// Execute update.
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
