/*
 * Reads and deletes ChannelVisibility rows over a JDBC Connection owned by the caller, and leaves
 * create to subclasses. Each method prepares one parameterized statement, binds values with a
 * running 1-based index, runs it and wraps any SQLException in InternalErrorException. Statements
 * and result sets are closed in finally blocks through GeneralOperations. The connection stays
 * open, so committing or rolling back is up to the caller.
 */
package com.cynoro.tahiti.model.provisioning.channelvisibility.dao;

import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLSTBChannelVisibilityDAO implements
		SQLChannelVisibilityDAO {
	protected AbstractSQLSTBChannelVisibilityDAO() {
	}

	/**
	 * Returns one TO per row whose deviceId matches, or an empty list if none do. A null deviceId
	 * throws NullPointerException at longValue() before the query runs. Every TO gets the argument
	 * as its deviceId rather than a value read back from the row.
	 */
	public Collection<ChannelVisibilityTO> findByDeviceId(Connection connection,
			Long deviceId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT id, vodkatvChannelId, accountId, visible FROM ChannelVisibility WHERE deviceId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, deviceId.longValue());

			resultSet = preparedStatement.executeQuery();

			Collection<ChannelVisibilityTO> channelVisibilityTOs = new ArrayList<ChannelVisibilityTO>();

			while (resultSet.next()) {
				// The index restarts at 1 for each row and must follow the SELECT list: id,
				// vodkatvChannelId, accountId, visible.
				i = 1;
				Long stbChannelVisibilityId = new Long(resultSet.getLong(i++));
				String vodkatvChannelId = resultSet.getString(i++);
				Long accountId = new Long(resultSet.getLong(i++));
				// wasNull reports only on the last getter, so it must come directly after the
				// accountId read. JDBC's getLong returns 0 for NULL, and without this check that 0
				// would reach the TO.
				if (resultSet.wasNull())
					accountId = null;
				boolean visible = resultSet.getBoolean(i++);

				channelVisibilityTOs.add(new ChannelVisibilityTO(
						stbChannelVisibilityId, vodkatvChannelId, deviceId,
						accountId, visible));
			}

			return channelVisibilityTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Both are closed on success and on failure, the result set before its statement.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Follows the same pattern, keyed on accountId. The SELECT returns deviceId instead, which
	 * becomes null when the column is NULL, and the argument fills every TO's accountId.
	 */
	public Collection<ChannelVisibilityTO> findByAccountId(
			Connection connection, Long accountId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT id, vodkatvChannelId, deviceId, visible FROM ChannelVisibility WHERE accountId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());

			resultSet = preparedStatement.executeQuery();

			Collection<ChannelVisibilityTO> channelVisibilityTOs = new ArrayList<ChannelVisibilityTO>();

			while (resultSet.next()) {
				i = 1;
				Long stbChannelVisibilityId = new Long(resultSet.getLong(i++));
				String vodkatvChannelId = resultSet.getString(i++);
				Long deviceId = new Long(resultSet.getLong(i++));
				if (resultSet.wasNull())
					deviceId = null;
				boolean visible = resultSet.getBoolean(i++);

				channelVisibilityTOs.add(new ChannelVisibilityTO(
						stbChannelVisibilityId, vodkatvChannelId, deviceId,
						accountId, visible));
			}

			return channelVisibilityTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes all rows for the device. The update count is ignored, so matching nothing is not an
	 * error.
	 */
	public void removeByDeviceId(Connection connection, Long deviceId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM ChannelVisibility WHERE deviceId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, deviceId.longValue());
			
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes every row for the account, including rows that also carry a deviceId.
	 */
	public void removeByAccountId(Connection connection, Long accountId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM ChannelVisibility WHERE accountId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());
			
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Narrows the delete to one channel of the device. As with the other deletes, zero matching
	 * rows passes silently.
	 */
	public void removeByDeviceIdAndVodkatvChannelId(Connection connection,
			Long deviceId, String vodkatvChannelId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM ChannelVisibility WHERE deviceId = ? AND vodkatvChannelId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, deviceId.longValue());
			preparedStatement.setString(i++, vodkatvChannelId);
			
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes the account's rows for one channel, matching on accountId only, so rows stored with
	 * both ids are removed whatever their deviceId.
	 */
	public void removeByAccountIdAndVodkatvChannelId(Connection connection,
			Long accountId, String vodkatvChannelId)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM ChannelVisibility WHERE accountId = ? AND vodkatvChannelId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, vodkatvChannelId);
			
			preparedStatement.executeUpdate();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}	
}
