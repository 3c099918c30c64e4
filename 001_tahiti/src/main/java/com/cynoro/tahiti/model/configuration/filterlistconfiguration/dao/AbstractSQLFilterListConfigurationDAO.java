/*
 * Implements the lookup and delete operations of SQLFilterListConfigurationDAO over the
 * FilterListConfiguration table with plain JDBC, leaving create to the subclasses, which obtain
 * new identifiers in different ways. Each method works on a Connection supplied by the caller,
 * binds parameters through a PreparedStatement and maps rows to FilterListConfigurationTO objects.
 * SQL errors are wrapped in InternalErrorException, and statements and result sets are closed in
 * finally blocks through GeneralOperations, while the connection is not closed here.
 */
package com.cynoro.tahiti.model.configuration.filterlistconfiguration.dao;

import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLFilterListConfigurationDAO implements
		SQLFilterListConfigurationDAO {

	protected AbstractSQLFilterListConfigurationDAO() {

	}

	/**
	 * Reads the row with the given primary key and throws InstanceNotFoundException when no row
	 * matches; a null id fails with NullPointerException at longValue() before any query runs.
	 */
	public FilterListConfigurationTO findById(Connection connection,
			Long filterListConfigurationId) throws InternalErrorException,
			InstanceNotFoundException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "preparedStatement"
			String queryString = "SELECT listConfigurationId, count, assetCollectionId"
				+ " FROM FilterListConfiguration WHERE filterListConfigurationId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			// i is a running index, so parameters and columns must be read in the order the SQL
			// lists them.
			int i = 1;
			preparedStatement.setLong(i++, filterListConfigurationId.longValue());

			// Execute query
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(
						filterListConfigurationId,
						FilterListConfigurationTO.class.getName());
			}

			// Get results
			i = 1;
			Long listConfigurationId = new Long(resultSet.getLong(i++));
			// getInt returns 0 for SQL NULL, so wasNull is checked right after it to turn a
			// missing count into null rather than 0.
			Integer count = new Integer(resultSet.getInt(i++));
			if (resultSet.wasNull()) {
				count = null;
			}
			String assetCollectionId = resultSet.getString(i++);

			// Return FilterListConfiguration
			return new FilterListConfigurationTO(filterListConfigurationId,
					listConfigurationId, count, assetCollectionId);

		} catch (SQLException e) {
			// Only SQLException is wrapped; the InstanceNotFoundException thrown above reaches the
			// caller unchanged.
			throw new InternalErrorException(e);
		} finally {

			// Free resources
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns every configuration of one list configuration, ordered by id, and an empty
	 * collection when none match. The listConfigurationId passed in is reused for each TO instead
	 * of being read back from the row.
	 */
	public Collection<FilterListConfigurationTO> findByListConfigurationId(
			Connection connection, Long listConfigurationId)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// Create "preparedStatement"
			String queryString = "SELECT filterListConfigurationId, count, assetCollectionId"
				+ " FROM FilterListConfiguration WHERE listConfigurationId = ?"
				+ " ORDER BY filterListConfigurationId";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, listConfigurationId.longValue());

			// Execute query
			resultSet = preparedStatement.executeQuery();

			// Get results (ordered by filterListConfigurationId)
			Collection<FilterListConfigurationTO> result = new ArrayList<FilterListConfigurationTO>();

			while (resultSet.next()) {

				i = 1;
				Long filterListConfigurationId = new Long(resultSet.getLong(i++));
				Integer count = new Integer(resultSet.getInt(i++));
				if (resultSet.wasNull()) {
					count = null;
				}
				String assetCollectionId = resultSet.getString(i++);

				result.add(new FilterListConfigurationTO(
						filterListConfigurationId, listConfigurationId, count,
						assetCollectionId));

			}

			// Return list of results.
			return result;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			// Free resources
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes by primary key; when executeUpdate reports zero rows the id did not exist, and this
	 * is reported as InstanceNotFoundException.
	 */
	public void remove(Connection connection, Long filterListConfigurationId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			// Create "preparedStatement"
			String queryString = "DELETE FROM FilterListConfiguration WHERE filterListConfigurationId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, filterListConfigurationId
					.longValue());

			// Execute query.
			int removedRows = preparedStatement.executeUpdate();
			if (removedRows == 0) {
				throw new InstanceNotFoundException(
						filterListConfigurationId,
						FilterListConfigurationTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {

			// Free resources
			GeneralOperations.closeStatement(preparedStatement);

		}
	}
}
