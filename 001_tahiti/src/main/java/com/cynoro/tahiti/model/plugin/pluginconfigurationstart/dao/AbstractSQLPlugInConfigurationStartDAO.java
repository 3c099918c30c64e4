/*
 * Reads and writes rows of the PlugInConfigurationStart table over a JDBC connection the caller
 * supplies, each row mapping to one PlugInConfigurationStartTO. Every method prepares one
 * statement and binds its parameters with a running index. It reads columns back by position in
 * SELECT order and closes its result set and statement in finally. The connection stays open and
 * stays with the caller, who owns transactions. SQLExceptions surface as InternalErrorException,
 * and a missing row in an id-based lookup, update or delete surfaces as InstanceNotFoundException.
 * The subclass in this package adds creation with a generated id.
 */
package com.cynoro.tahiti.model.plugin.pluginconfigurationstart.dao;

import com.cynoro.tahiti.model.plugin.pluginconfigurationstart.to.PlugInConfigurationStartTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLPlugInConfigurationStartDAO implements
		SQLPlugInConfigurationStartDAO {

	protected AbstractSQLPlugInConfigurationStartDAO() {
	}

	/**
	 * Looks up one row by primary key and puts the passed id back into the result rather than
	 * re-reading it. The id must be non-null because longValue() is called on it. No matching row
	 * gives InstanceNotFoundException, and if several matched, only the first would be used.
	 */
	public PlugInConfigurationStartTO findById(Connection connection,
			Long plugInConfigurationStartId) throws InternalErrorException,
			InstanceNotFoundException {

		/* Get plugInConfigurationStart from the database. */
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			/* Build SQL query. */

			String queryString = "SELECT plugInConfigurationId, "
					+ "stbTypeId, paramName, paramValue, paramVariable, paramProperty "
					+ " FROM PlugInConfigurationStart "
					+ " WHERE plugInConfigurationStartId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, plugInConfigurationStartId
					.longValue());
			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {
				throw new InstanceNotFoundException(plugInConfigurationStartId,
						PlugInConfigurationStartTO.class.getName());
			}

			/* Get results. */
			i = 1;
			// Columns are read by position, so this order must match the SELECT list:
			// configuration id, device class, then the four param columns.
			String plugInConfigurationId = resultSet.getString(i++);
			// The column holds the toString text written by update and create, parsed back here
			// through DeviceClass.getValue.
			DeviceClass stbTypeId = DeviceClass.getValue(resultSet
					.getString(i++));
			String paramName = resultSet.getString(i++);
			String paramValue = resultSet.getString(i++);
			String paramVariable = resultSet.getString(i++);
			String paramProperty = resultSet.getString(i++);

			/* Return plugInConfigurationStart. */
			return new PlugInConfigurationStartTO(plugInConfigurationStartId,
					plugInConfigurationId, stbTypeId, paramName, paramValue,
					paramVariable, paramProperty);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Returns every start row of one configuration, or an empty list when none match. There is no
	 * ORDER BY, so row order is whatever the database returns. The configuration id argument is
	 * copied into each TO instead of being selected.
	 */
	public Collection<PlugInConfigurationStartTO> findByPlugInConfigurationId(
			Connection connection, String plugInConfigurationId)
			throws InternalErrorException {

		/* Get plugInConfigurationStart from database. */
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			/* Build SQL query. */

			String queryString = "SELECT plugInConfigurationStartId, "
					+ "stbTypeId, paramName, paramValue, paramVariable, paramProperty "
					+ " FROM PlugInConfigurationStart "
					+ " WHERE plugInConfigurationId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, plugInConfigurationId);
			resultSet = preparedStatement.executeQuery();

			/* Get results. */
			Collection<PlugInConfigurationStartTO> plugInConfigurationStartTOs = new ArrayList<PlugInConfigurationStartTO>();
			while (resultSet.next()) {
				i = 1;

				// JDBC getLong yields 0 for SQL NULL, so a null id column would appear here as 0
				// rather than null.
				Long plugInConfigurationStartId = new Long(resultSet
						.getLong(i++));
				DeviceClass stbTypeId = DeviceClass.getValue(resultSet
						.getString(i++));

				String paramName = resultSet.getString(i++);
				String paramValue = resultSet.getString(i++);
				String paramVariable = resultSet.getString(i++);
				String paramProperty = resultSet.getString(i++);

				plugInConfigurationStartTOs
						.add(new PlugInConfigurationStartTO(
								plugInConfigurationStartId,
								plugInConfigurationId, stbTypeId, paramName,
								paramValue, paramVariable, paramProperty));
			}

			/* Return plugInConfigurationStartTOs. */
			return plugInConfigurationStartTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Narrows the previous query to one device class, matched on its toString form. stbTypeId must
	 * be non-null, or toString throws NullPointerException before the query runs. The column is
	 * not selected, so each result reuses the caller's DeviceClass instance.
	 */
	public Collection<PlugInConfigurationStartTO> findByPlugInConfigurationIdAndStbTypeId(
			Connection connection, String plugInConfigurationId, DeviceClass stbTypeId)
			throws InternalErrorException {

		/* Get plugInConfigurationStart from database. */
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			/* Build SQL query. */

			String queryString = "SELECT plugInConfigurationStartId, "
					+ "paramName, paramValue, paramVariable, paramProperty "
					+ " FROM PlugInConfigurationStart "
					+ " WHERE plugInConfigurationId = ? "
					+ "AND stbTypeId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setString(i++, plugInConfigurationId);
			preparedStatement.setString(i++, stbTypeId.toString());
			resultSet = preparedStatement.executeQuery();

			/* Get results. */
			Collection<PlugInConfigurationStartTO> plugInConfigurationStartTOs = new ArrayList<PlugInConfigurationStartTO>();
			while (resultSet.next()) {
				i = 1;

				Long plugInConfigurationStartId = new Long(resultSet
						.getLong(i++));

				String paramName = resultSet.getString(i++);
				String paramValue = resultSet.getString(i++);
				String paramVariable = resultSet.getString(i++);
				String paramProperty = resultSet.getString(i++);

				plugInConfigurationStartTOs
						.add(new PlugInConfigurationStartTO(
								plugInConfigurationStartId,
								plugInConfigurationId, stbTypeId, paramName,
								paramValue, paramVariable, paramProperty));
			}

			/* Return plugInConfigurationStartTOs. */
			return plugInConfigurationStartTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Loads the whole table sorted ascending by plugInConfigurationStartId, so results come back
	 * in stable key order. An empty table gives an empty list.
	 */
	public Collection<PlugInConfigurationStartTO> findAll(Connection connection)
			throws InternalErrorException {

		/* Get all plug-in configuration starts from the database. */
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			/* Build SQL query. */

			String queryString = "SELECT plugInConfigurationStartId, "
					+ "plugInConfigurationId, stbTypeId, paramName, paramValue, "
					+ "paramVariable, paramProperty "
					+ " FROM PlugInConfigurationStart"
					+ " ORDER BY plugInConfigurationStartId";

			preparedStatement = connection.prepareStatement(queryString);

			resultSet = preparedStatement.executeQuery();

			/* Get results. */
			Collection<PlugInConfigurationStartTO> plugInConfigurationStartTOs = new ArrayList<PlugInConfigurationStartTO>();
			while (resultSet.next()) {
				int i = 1;
				Long plugInConfigurationStartId = new Long(resultSet
						.getLong(i++));
				String plugInConfigurationId = resultSet.getString(i++);
				DeviceClass stbTypeId = DeviceClass.getValue(resultSet
						.getString(i++));
				String paramName = resultSet.getString(i++);
				String paramValue = resultSet.getString(i++);
				String paramVariable = resultSet.getString(i++);
				String paramProperty = resultSet.getString(i++);

				plugInConfigurationStartTOs
						.add(new PlugInConfigurationStartTO(
								plugInConfigurationStartId,
								plugInConfigurationId, stbTypeId, paramName,
								paramValue, paramVariable, paramProperty));
			}

			/* Return plugInConfigurationStartTOs. */
			return plugInConfigurationStartTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Rewrites every column except the key and finds the row by the TO's
	 * plugInConfigurationStartId, which must be non-null because setLong unboxes it.
	 */
	public void update(Connection connection,
			PlugInConfigurationStartTO plugInConfigurationStartTO)
			throws InstanceNotFoundException, InternalErrorException {

		/* Update plugInConfigurationStart. */
		PreparedStatement preparedStatement = null;
		try {

			/* Build SQL update clause. */
			String queryString = "UPDATE PlugInConfigurationStart"
					+ " SET plugInConfigurationId = ?, stbTypeId = ?,"
					+ " paramName = ?, paramValue = ?, paramVariable = ?, paramProperty = ?"
					+ " WHERE plugInConfigurationStartId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			/* Set parameters */
			int i = 1;
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getPlugInConfigurationId());
			// The device class is written as its toString text, the form the finders read back
			// through DeviceClass.getValue. A null device class throws NullPointerException here.
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getStbTypeId().toString());
			preparedStatement
					.setString(i++, plugInConfigurationStartTO.getParamName());
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getParamValue());
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getParamVariable());
			preparedStatement.setString(i++, plugInConfigurationStartTO
					.getParamProperty());
			// The key is bound last because its placeholder, the seventh, sits in the WHERE
			// clause.
			preparedStatement.setLong(i++, plugInConfigurationStartTO
					.getPlugInConfigurationStartId());

			int updatedRows = preparedStatement.executeUpdate();

			/* Validate update. */
			if (updatedRows == 0) {
				// No matching row means the id is unknown. This InstanceNotFoundException is not
				// an SQLException, so it passes the catch below unchanged.
				throw new InstanceNotFoundException(plugInConfigurationStartTO
						.getPlugInConfigurationStartId(),
						PlugInConfigurationStartTO.class.getName());
			} else if (updatedRows > 1) {
				// More than one updated row means the key is not unique. This SQLException is
				// caught by the handler just below and reaches the caller wrapped as
				// InternalErrorException. The update has already run on the connection, so rolling
				// back is up to the caller.
				throw new SQLException("Duplicate row for "
						+ "plugInConfigurationStartId = '"
						+ plugInConfigurationStartTO
								.getPlugInConfigurationStartId()
						+ "' in table 'PlugInConfigurationStart'");
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Deletes one row by key, and zero deleted rows gives InstanceNotFoundException. More than one
	 * deleted row is not checked. The Long is unboxed by setLong, so null throws
	 * NullPointerException.
	 */
	public void remove(Connection connection, Long plugInConfigurationStartId)
			throws InstanceNotFoundException, InternalErrorException {

		/* Delete plugInConfigurationStart. */
		PreparedStatement preparedStatement = null;
		try {
			/* Build SQL delete clause. */
			String queryString = "DELETE FROM PlugInConfigurationStart"
					+ " WHERE plugInConfigurationStartId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			// Set parameters
			int i = 1;
			preparedStatement.setLong(i++, plugInConfigurationStartId);

			int removedRows = preparedStatement.executeUpdate();

			/* Validate removal. */
			if (removedRows == 0) {
				throw new InstanceNotFoundException(
						plugInConfigurationStartId,
						PlugInConfigurationStartTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Deletes all start rows of one configuration. The affected-row count is ignored, so a
	 * configuration with no start rows is removed silently without error.
	 */
	public void removeByPlugInConfigurationId(Connection connection,
			String plugInConfigurationId) throws InternalErrorException {

		/* Delete plugInConfigurationStart. */
		PreparedStatement preparedStatement = null;
		try {
			/* Build SQL delete clause. */
			String queryString = "DELETE FROM PlugInConfigurationStart"
					+ " WHERE plugInConfigurationId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			// Set parameters
			int i = 1;
			preparedStatement.setString(i++, plugInConfigurationId);

			preparedStatement.executeUpdate();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

}
