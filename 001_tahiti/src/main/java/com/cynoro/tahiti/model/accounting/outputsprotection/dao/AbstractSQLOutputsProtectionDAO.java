/*
 * Reads, updates and deletes rows of the OutputsProtection table, each tying an account id to a
 * nullable boolean flag, through a Connection the caller owns and these methods never close. The
 * query methods look rows up by accountId, turn any SQLException into InternalErrorException, and
 * close their own statement and result set in finally. Inserting is left to subclasses, while
 * getColumns, getTableName, getId and getData describe the table so other code can build its own
 * selects and map each row back to an OutputsProtectionTO.
 */
package com.cynoro.tahiti.model.accounting.outputsprotection.dao;

import com.cynoro.tahiti.model.accounting.outputsprotection.to.OutputsProtectionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSQLOutputsProtectionDAO implements
		SQLOutputsProtectionDAO {

	/**
	 * Returns true as soon as the query yields at least one row, so one match and several look the
	 * same; accountId must be non-null because longValue is called on it.
	 */
	public boolean exists(Connection connection, Long accountId)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Create "queryString". */
			String queryString = "SELECT accountId"
					+ " FROM OutputsProtection WHERE accountId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			/* Fill "preparedStatement". */
			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());

			/* Execute query. */
			resultSet = preparedStatement.executeQuery();

			/* Return boolean. */
			return resultSet.next();

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}

	}

	public OutputsProtectionTO findById(Connection connection, Long accountId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Create "queryString". */
			String queryString = "SELECT outputsProtection"
					+ " FROM OutputsProtection WHERE accountId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());

			resultSet = preparedStatement.executeQuery();

			/* Get result. */
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(accountId,
						OutputsProtectionTO.class.getName());
			}

			/* Get outputsProtection. */
			i = 1;
			// getBoolean returns false for SQL NULL, so wasNull must be checked right after it to
			// tell a stored NULL from a stored false; a NULL becomes a null flag in the TO.
			Boolean outputsProtection = new Boolean(resultSet.getBoolean(i++));
			if (resultSet.wasNull()) {
				outputsProtection = null;
			}

			return new OutputsProtectionTO(accountId, outputsProtection);

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	public void remove(Connection connection, Long accountId)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "DELETE FROM OutputsProtection"
					+ " WHERE accountId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());

			/* Execute query. */
			int removedRows = preparedStatement.executeUpdate();

			// Zero deleted rows means the id was absent, which is reported rather than treated as
			// success.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(accountId,
						OutputsProtectionTO.class.getName());
			}

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	public void update(Connection connection,
			OutputsProtectionTO outputsProtectionTO)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "UPDATE OutputsProtection"
					+ " SET outputsProtection = ?" + " WHERE accountId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// A null flag is written as SQL NULL, which findById reads back as null.
			if (outputsProtectionTO.getOutputsProtection() != null) {
				preparedStatement.setBoolean(i++, outputsProtectionTO
						.getOutputsProtection().booleanValue());
			} else {
				preparedStatement.setNull(i++, Types.BOOLEAN);
			}
			preparedStatement.setLong(i++, outputsProtectionTO.getAccountId()
					.longValue());

			/* Execute query. */
			int updatedRows = preparedStatement.executeUpdate();

			if (updatedRows == 0) {
				throw new InstanceNotFoundException(outputsProtectionTO
						.getAccountId(), OutputsProtectionTO.class.getName());
			} else {
				// More than one updated row is thrown as SQLException inside the try, so the catch
				// below wraps it into InternalErrorException like any driver error.
				if (updatedRows > 1) {
					throw new SQLException("Duplicate row for identifier = '"
							+ outputsProtectionTO.getAccountId()
							+ "' in table 'OutputsProtection'");
				}
			}

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}
	}

	/**
	 * The order matches the order getData reads columns: accountId first, then outputsProtection.
	 */
	public List<String> getColumns() {
		List<String> columns = new ArrayList<String>();
		columns.add("accountId");
		columns.add("outputsProtection");
		return columns;
	}

	public String getTableName() {
		return "OutputsProtection";
	}

	public String getId() {
		return "accountId";
	}

	/**
	 * item is the 1-based index of the accountId column in the caller's result set and the flag is
	 * read from item + 1, so item = 3 reads columns 3 and 4; a NULL accountId maps the whole row
	 * to null.
	 */
	public OutputsProtectionTO getData(ResultSet resultSet, int item)
			throws SQLException {
		Long accountId = new Long(resultSet.getLong(item++));
		if (resultSet.wasNull()) {
			resultSet.getBoolean(item++);
			return null;
		} else {
			Boolean outputsProtection = new Boolean(resultSet
					.getBoolean(item++));
			if (resultSet.wasNull()) {
				outputsProtection = null;
			}
			return new OutputsProtectionTO(accountId, outputsProtection);
		}
	}

}
