/*
 * Adds insertion to the abstract OutputsProtection DAO, making this the concrete type that
 * SQLOutputsProtectionDAOFactory hands out by default. create first calls exists on the same
 * connection and refuses a second row for an account id, then inserts the account id together with
 * the flag, which may be null.
 */
package com.cynoro.tahiti.model.accounting.outputsprotection.dao;

import com.cynoro.tahiti.model.accounting.outputsprotection.to.OutputsProtectionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class IGSQLOutputsProtectionDAO extends AbstractSQLOutputsProtectionDAO {

	public OutputsProtectionTO create(Connection connection,
			OutputsProtectionTO outputsProtectionTO)
			throws DuplicateInstanceException, InternalErrorException {

		// The duplicate check is a separate SELECT run before the INSERT, using exists from the
		// parent class.
		if (exists(connection, outputsProtectionTO.getAccountId())) {
			throw new DuplicateInstanceException(outputsProtectionTO
					.getAccountId(), OutputsProtectionTO.class.getName());
		}

		PreparedStatement preparedStatement = null;

		try {

			String queryString = "INSERT INTO OutputsProtection"
					+ " (accountId, outputsProtection)"
					+ " VALUES (?, ?)";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, outputsProtectionTO.getAccountId()
					.longValue());
			if (outputsProtectionTO.getOutputsProtection() != null) {
				preparedStatement.setBoolean(i++, outputsProtectionTO
						.getOutputsProtection().booleanValue());
			} else {
				preparedStatement.setNull(i++, Types.BOOLEAN);
			}

			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();

			// Anything other than exactly one inserted row becomes an SQLException, which the
			// catch wraps into InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException(
						"Can not add row to table 'OutputsProtection'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException(
							"Duplicate row for accountId = '"
									+ outputsProtectionTO.getAccountId()
									+ "' in table 'OutputsProtection'");
				}
			}

			// The object passed in is returned as it is; nothing is read back from the database.
			return outputsProtectionTO;

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}

	}

}
