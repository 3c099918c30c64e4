/*
 * Implements every account-PIN operation on the AccountPIN table except create, which subclasses
 * such as IGSQLAccountPINDAO supply. Rows are addressed either by the accountPinId key or by the
 * pair accountId and pinType. The type is stored through getRepresentation and read back through
 * AccountPINType.getByRepresentation. Each method prepares a statement on the caller's Connection,
 * binds parameters with a running index, turns SQLException into InternalErrorException, and
 * closes its own result set and statement in finally without closing the connection. A missing row
 * raises InstanceNotFoundException, except in exists, which returns false, and findByAccountIds,
 * which returns an empty list.
 */
package com.cynoro.tahiti.model.accounting.accountpin.dao;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractSQLAccountPINDAO implements SQLAccountPINDAO {

	/**
	 * Creates concrete DAO.
	 */
	protected AbstractSQLAccountPINDAO() {
	}

	/**
	 * @see SQLAccountPINDAO#exists(java.sql.Connection, java.lang.Long,
	 *      com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType).
	 */
	@Override
	public boolean exists(Connection connection, Long accountId, AccountPINType pinType) throws InternalErrorException {

		// These are declared outside the try so that finally can close them; they are still null
		// when prepareStatement fails.
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Get the AccountPINTO. */
			String queryString = "SELECT accountId, pinType " + "FROM AccountPIN "
					+ "WHERE accountId = ? AND pinType = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// A null accountId or pinType throws NullPointerException here, which the SQLException
			// handler does not catch.
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, pinType.getRepresentation());

			/* Execute query. */
			resultSet = preparedStatement.executeQuery();

			// Only the presence of a first row matters: the selected columns are never read, and
			// several matching rows still give true.
			return resultSet.next();

		} catch (SQLException e) {

			// Every JDBC failure is wrapped, so callers see only the DAO's own exception types.
			throw new InternalErrorException(e);

		} finally {

			// The result set is closed before the statement that produced it.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * @see SQLAccountPINDAO#findById(java.sql.Connection, java.lang.Long).
	 */
	@Override
	public AccountPINTO findById(Connection connection, Long accountPinId) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Get the AccountPINTO. */
			String queryString = "SELECT accountId, pinValue, pinType " + "FROM AccountPIN "
					+ "WHERE accountPinId = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setLong(i++, accountPinId.longValue());
			/* Execute query. */
			resultSet = preparedStatement.executeQuery();

			// An unknown accountPinId is reported with that id and the TO class name.
			if (!resultSet.next()) {

				throw new InstanceNotFoundException(accountPinId, AccountPINTO.class.getName());
			}

			/* Get results. */
			i = 1;
			// Columns are read by position in SELECT order (accountId, pinValue, pinType), so the
			// query and these reads must change together; getLong gives 0 for a SQL NULL.
			Long accountId = new Long(resultSet.getLong(i++));
			String pinValue = resultSet.getString(i++);
			AccountPINType pinType = AccountPINType.getByRepresentation(resultSet.getString(i++));

			// The returned object reuses the accountPinId argument instead of reading it back from
			// the row.
			return new AccountPINTO(accountPinId, accountId, pinValue, pinType);

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * @see SQLAccountPINDAO#findByAccountIdAndType(java.sql.Connection,
	 *      java.lang.Long,
	 *      com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType).
	 */
	@Override
	public AccountPINTO findByAccountIdAndType(Connection connection,Long accountId, AccountPINType pinType)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			/* Get the AccountPINTO. */
			String queryString = "SELECT accountPinId, pinValue " + "FROM AccountPIN "
					+ "WHERE accountId = ? AND pinType = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, pinType.getRepresentation());

			/* Execute query. */
			resultSet = preparedStatement.executeQuery();

			// Only the first matching row is used; any further rows for the same account and type
			// are ignored.
			if (!resultSet.next()) {

				// The not-found key is the account id and the pinType string joined by a space,
				// for example "42 " followed by the type.
				throw new InstanceNotFoundException((accountId + " " + pinType), AccountPINTO.class.getName());
			}

			/* Get results. */
			i = 1;
			Long accountPinId = new Long(resultSet.getLong(i++));
			String pinValue = resultSet.getString(i++);

			// accountId and pinType come from the arguments, because the WHERE clause has already
			// fixed them.
			return new AccountPINTO(accountPinId, accountId, pinValue, pinType);

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * @see SQLAccountPINDAO#update(java.sql.Connection,
	 *      com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO).
	 */
	@Override
	public void update(Connection connection, AccountPINTO accountPINTO) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			/* Update the AccountPINTO. */
			String queryString = "UPDATE AccountPIN "
					+ "SET accountId = ?, pinValue = ?, pinType = ?" + " WHERE accountPinId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// Values are bound in placeholder order: the three SET columns, then accountPinId for
			// the WHERE clause.
			preparedStatement.setLong(i++, accountPINTO.getAccountId());
			preparedStatement.setString(i++, accountPINTO.getPinValue());
			preparedStatement.setString(i++, accountPINTO.getPinType().getRepresentation());
			preparedStatement.setLong(i++, accountPINTO.getAccountPinId());

			/* Execute query. */
			int updatedRows = preparedStatement.executeUpdate();

			// Zero affected rows means that no row has the given accountPinId.
			if (updatedRows == 0) {

				throw new InstanceNotFoundException(accountPINTO.getAccountId(), AccountPINTO.class.getName());

			}

			// More than one affected row is raised as SQLException so that the catch below reports
			// it as InternalErrorException; the rows are already updated on the connection by
			// then, so the caller's transaction handling decides whether they stay.
			if (updatedRows > 1) {

				throw new SQLException("Duplicate row for identifier = '" + accountPINTO.getAccountPinId()
						+ "' in table 'AccountPIN'");

			}

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * @see SQLAccountPINDAO#updateByAccountIdAndType(java.sql.Connection,
	 *      com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO).
	 */
	@Override
	public void updateByAccountIdAndType(Connection connection, AccountPINTO accountPINTO)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			/* Update the AccountPINTO. */
			String queryString = "UPDATE AccountPIN " + "SET pinValue = ?" + " WHERE accountId = ? AND pinType = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// Only pinValue changes here: accountId and pinType select the row, and the TO's
			// accountPinId is not used.
			preparedStatement.setString(i++, accountPINTO.getPinValue());
			preparedStatement.setLong(i++, accountPINTO.getAccountId());
			preparedStatement.setString(i++, accountPINTO.getPinType().getRepresentation());

			/* Execute query. */
			int updatedRows = preparedStatement.executeUpdate();

			if (updatedRows == 0) {

				throw new InstanceNotFoundException(accountPINTO.getAccountId(), AccountPINTO.class.getName());

			}

			// Several rows for one account and type are treated as an internal error, after the
			// update has run.
			if (updatedRows > 1) {

				throw new SQLException("Duplicate row for identifier = '" + accountPINTO.getAccountId() + " "
						+ accountPINTO.getPinType() + "' in table 'AccountPIN'");

			}

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * @see SQLAccountPINDAO#remove(java.sql.Connection, java.lang.Long).
	 */
	@Override
	public void remove(Connection connection, Long accountPinId) throws InstanceNotFoundException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			/* Delete the AccountPINTO. */
			String queryString = "DELETE FROM AccountPIN " + "WHERE accountPinId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountPinId.longValue());

			/* Execute query. */
			int removedRows = preparedStatement.executeUpdate();

			// Only zero removed rows is an error; any positive count passes without a duplicate
			// check.
			if (removedRows == 0) {

				throw new InstanceNotFoundException(accountPinId, AccountPINTO.class.getName());

			}

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * @see SQLAccountPINDAO#removeByAccountIdAndType(java.sql.Connection,
	 *      java.lang.Long,
	 *      com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType).
	 */
	@Override
	public void removeByAccountIdAndType(Connection connection, Long accountId, AccountPINType pinType)
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			/* Delete the AccountPINTO. */
			String queryString = "DELETE FROM AccountPIN " + "WHERE accountId = ? AND pinType = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId.longValue());
			preparedStatement.setString(i++, pinType.getRepresentation());

			/* Execute query. */
			int removedRows = preparedStatement.executeUpdate();

			// Any positive count succeeds, so every row that matches the account and type is
			// deleted.
			if (removedRows == 0) {

				throw new InstanceNotFoundException(accountId, AccountPINTO.class.getName());
			}

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * @see SQLAccountPINDAO#findByAccountIds(java.sql.Connection,
	 *      java.util.Collection).
	 */
	@Override
	public Collection<AccountPINTO> findByAccountIds(Connection connection, Collection<Long> accountIds)
			throws InternalErrorException {

		// A null or empty collection returns a new empty list without touching the database, so no
		// "IN ()" clause is ever built.
		if ((accountIds == null) || (accountIds.size() == 0)) {
			return new ArrayList<AccountPINTO>();
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			StringBuffer queryString = new StringBuffer(
					"SELECT accountPinId, accountId, pinValue, pinType FROM AccountPIN WHERE accountId ");

			if ((accountIds != null) && !accountIds.isEmpty()) {

				// Appends one placeholder per element, separated by commas; three ids give
				// "accountId IN (?, ?, ?)".
				queryString.append("IN (");
				Iterator<Long> itAccountIds = accountIds.iterator();

				while (itAccountIds.hasNext()) {
					// The element is taken only to move the iterator forward; values are bound
					// later.
					itAccountIds.next();
					queryString.append("?");
					if (itAccountIds.hasNext()) {
						queryString.append(", ");
					}
				}
				queryString.append(")");

			} else {

				queryString.append("IS NULL");
			}

			preparedStatement = connection.prepareStatement(queryString.toString());

			int i = 1;
			// Binds ids to positions 1 to n by walking the same collection a second time, so it
			// relies on the collection iterating in the same order both times; a null element
			// throws NullPointerException.
			for (Long accountId : accountIds) {

				preparedStatement.setLong(i++, accountId.longValue());

			}

			/* Execute query. */
			resultSet = preparedStatement.executeQuery();

			/* Get results. */
			Collection<AccountPINTO> accountPINTOs = new ArrayList<AccountPINTO>();

			// No ORDER BY is given, so rows come in whatever order the database returns. Accounts
			// without a PIN add nothing, and a duplicated id in the input does not duplicate rows.
			while (resultSet.next()) {

				i = 1;
				// Positions follow the SELECT list: accountPinId, accountId, pinValue, pinType.
				Long accountPinId = new Long(resultSet.getLong(i++));
				Long accountId = new Long(resultSet.getLong(i++));
				String pinValue = resultSet.getString(i++);
				AccountPINType pinType = AccountPINType.getByRepresentation(resultSet.getString(i++));

				accountPINTOs.add(new AccountPINTO(accountPinId, accountId, pinValue, pinType));
			}

			return accountPINTOs;

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
