/*
 * Supplies the create operation that AbstractSQLAccountPINDAO leaves open. It first calls exists
 * to make sure the account has no PIN of that type yet. It then takes a new accountPinId for
 * "AccountPIN" from the EntityIdentifierGenerator, inserts the row, and returns a new transfer
 * object that carries the id.
 */
package com.cynoro.tahiti.model.accounting.accountpin.dao;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLAccountPINDAO extends AbstractSQLAccountPINDAO {

	/**
	 * @see SQLAccountPINDAO#create(java.sql.Connection,
	 *      com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO).
	 */
	@Override
	public AccountPINTO create(Connection connection, AccountPINTO accountPINTO) throws DuplicateInstanceException,
			InternalErrorException {

		/* Check if the account has not previously an accountPIN of this type. */
		if ( exists(connection, accountPINTO.getAccountId(), accountPINTO.getPinType()) ) {

			// The duplicate key is the account id and the pinType string joined by a space.
			throw new DuplicateInstanceException(accountPINTO.getAccountId() + " " + accountPINTO.getPinType(),
					AccountPINTO.class.getName());
		}

		PreparedStatement preparedStatement = null;

		try {

			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
			// The id is requested on the caller's connection before the INSERT, so it is known
			// without reading generated keys back.
			Long accountPinId = entityIdentifierGenerator.nextIdentifier(connection, "AccountPIN");

			/* Create "queryString". */
			String queryString = "INSERT INTO AccountPIN"
					+ " (accountPinId, accountId, pinValue, pinType) VALUES (?, ?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountPinId.longValue());
			preparedStatement.setLong(i++, accountPINTO.getAccountId().longValue());
			preparedStatement.setString(i++, accountPINTO.getPinValue());
			preparedStatement.setString(i++, accountPINTO.getPinType().getRepresentation());

			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();

			// Zero or several inserted rows both become SQLException, which the catch reports as
			// InternalErrorException.
			if (insertedRows == 0) {

				throw new SQLException("Can not add row to table 'AccountPIN'");
			}

			if (insertedRows > 1) {

				throw new SQLException("Duplicate row for accountId = '" + accountPINTO.getAccountId()
						+ "' in table 'AccountPIN'");
			}

			// A new object carries the generated id, and the argument is left as it was.
			return new AccountPINTO(accountPinId, accountPINTO.getAccountId(), accountPINTO.getPinValue(), accountPINTO.getPinType());

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);
		}

	}
}
