/*
 * Stores one ParentalControlLevel row per account, keyed by accountId with a nullable maxRatingId,
 * through JDBC prepared statements on a connection that the caller supplies and that these methods
 * never close. Each database method wraps SQLException in InternalErrorException and closes its
 * statement and result set through GeneralOperations in a finally block. Row-count checks turn
 * missing rows into InstanceNotFoundException. getColumns, getTableName, getId and getData
 * describe the same table and column order for callers that read rows themselves.
 */
package com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao;

import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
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

public class StandardSQLParentalControlLevelDAO implements SQLParentalControlLevelDAO {

	/**
	 * The exists check runs first, so an account that already has a row raises
	 * DuplicateInstanceException before any insert is tried. It is thrown outside the try, so it
	 * is not wrapped.
	 */
	@Override
	public void create(Connection connection, ParentalControlLevelTO parentalControlLevelTO) 
	throws DuplicateInstanceException, InternalErrorException {
		// If the parental control level exists, throw exception
		if (exists(connection, parentalControlLevelTO.getAccountId())) {
			throw new DuplicateInstanceException(parentalControlLevelTO.getAccountId(),
					ParentalControlLevelTO.class.getName());
		}

		PreparedStatement preparedStatement = null;

		try {
			String queryString = "INSERT INTO ParentalControlLevel" +
					" (accountId, maxRatingId)" +
			" VALUES (?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, parentalControlLevelTO.getAccountId());
			// A null maxRatingId is written as SQL NULL of type BIGINT, because setLong cannot
			// take null.
			if (parentalControlLevelTO.getMaxParentalRatingId() != null) {
				preparedStatement.setLong(i++, parentalControlLevelTO.getMaxParentalRatingId());
			} else {
				preparedStatement.setNull(i++, Types.BIGINT);
			}

			// Only one inserted row counts as success. Zero rows, or more than one, becomes an
			// SQLException that the catch below wraps in InternalErrorException.
			int insertedRows = preparedStatement.executeUpdate();
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'ParentalControlLevel'");
			}
			if (insertedRows > 1) {
				throw new SQLException("Duplicate row for accountId = '"
						+ parentalControlLevelTO.getAccountId() + "' in table 'ParentalControlLevel'");
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public boolean exists(Connection connection, Long accountId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT accountId FROM ParentalControlLevel WHERE accountId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId);

			resultSet = preparedStatement.executeQuery();
			// Returns true when the query finds at least one row. The result set is read before
			// the finally block closes it.
			return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public ParentalControlLevelTO findById(Connection connection, Long accountId)throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = "SELECT maxRatingId FROM ParentalControlLevel WHERE accountId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId);

			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {
				throw new InstanceNotFoundException(accountId, ParentalControlLevelTO.class.getName());
			}

			i = 1;
			// getLong returns 0 for an SQL NULL, so wasNull is checked right after it to give back
			// null instead. A stored rating of 0 stays 0.
			Long maxRatingId = new Long(resultSet.getLong(i++));
			if (resultSet.wasNull()) { maxRatingId = null; }

			return new ParentalControlLevelTO(accountId, maxRatingId);

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void update(Connection connection, ParentalControlLevelTO parentalControlLevelTO)
	throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "UPDATE ParentalControlLevel" +
					" SET maxRatingId = ?" +
			" WHERE accountId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// Parameter order follows the SQL text: index 1 is the new maxRatingId in SET, and
			// index 2 is the accountId in WHERE.
			if (parentalControlLevelTO.getMaxParentalRatingId() != null) {
				preparedStatement.setLong(i++, parentalControlLevelTO.getMaxParentalRatingId());
			} else {
				preparedStatement.setNull(i++, Types.BIGINT);
			}
			preparedStatement.setLong(i++, parentalControlLevelTO.getAccountId());

			int updatedRows = preparedStatement.executeUpdate();

			// Zero updated rows means there is no row for this account. InstanceNotFoundException
			// is not an SQLException, so it passes the catch unchanged, while the more-than-one
			// case is wrapped as InternalErrorException.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(parentalControlLevelTO.getAccountId(),
						ParentalControlLevelTO.class.getName());
			}
			if (updatedRows > 1) {
				throw new SQLException("Duplicate row for identifier = '"
						+ parentalControlLevelTO.getAccountId() + "' in table 'ParentalControlLevel'");
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	@Override
	public void remove(Connection connection, Long accountId) throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		try {
			String queryString = "DELETE FROM ParentalControlLevel WHERE accountId = ?";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId);

			int removedRows = preparedStatement.executeUpdate();

			// Zero deleted rows means the account had no row. Unlike update, this method does not
			// check for a count above one.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(accountId, ParentalControlLevelTO.class.getName());
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}	
	}

	@Override
	public List<String> getColumns() {
		// The column order, accountId then maxRatingId, matches the order in which getData reads
		// them.
		List<String> columns = new ArrayList<String>();
		columns.add("accountId");
		columns.add("maxRatingId");
		return columns;
	}

	@Override
	public String getTableName() {
		return "ParentalControlLevel";
	}

	@Override
	public String getId() {
		return "accountId";
	}

	@Override
	public ParentalControlLevelTO getData(ResultSet resultSet, int i) throws SQLException {

		// Reads two adjacent columns starting at the given offset: for example, offset 3 takes
		// accountId from column 3 and maxRatingId from column 4. The resultSet must already be
		// positioned on a row. Only maxRatingId is checked with wasNull, so a NULL accountId would
		// come back as 0.
		Long accountId = new Long(resultSet.getLong(i++));
		Long maxRatingId = new Long(resultSet.getLong(i++));
		if (resultSet.wasNull()) { maxRatingId = null; }

		return new ParentalControlLevelTO(accountId, maxRatingId);
	}
}
