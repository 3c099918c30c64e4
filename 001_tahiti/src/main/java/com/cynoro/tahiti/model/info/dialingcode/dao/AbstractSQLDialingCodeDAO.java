/*
 * Implements the JDBC reads, updates and deletes of DialingCode rows, leaving only create abstract
 * so subclasses decide how primary keys are made. Each method prepares its own statement on a
 * connection owned by the caller, binds parameters by a running index, maps SQLException to
 * InternalErrorException, and closes the statement and result set in finally without closing the
 * connection. A missing row on lookup, update or delete is reported as InstanceNotFoundException
 * carrying the id and the DialingCodeTO class name.
 */
package com.cynoro.tahiti.model.info.dialingcode.dao;

import com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base SQL implementation of the DAO for DialingCodeTO.
 *
 *
 */

public abstract class AbstractSQLDialingCodeDAO implements SQLDialingCodeDAO {

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO#create(java.sql.Connection, com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO)
	 */
	@Override
	public abstract DialingCodeTO create(Connection connection, DialingCodeTO dialingCodeTO) throws InternalErrorException;

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO#findById(java.sql.Connection, java.lang.Long)
	 */
	@Override
        public DialingCodeTO findById(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException
        {
                // Declared outside the try so finally can reach them; they stay null if
                // preparation fails, and finally passes them as they are to the close helpers.
                PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
                String queryString = null;

		try {			

			// Create "preparedStatement".
			queryString =
				"SELECT code, country"+
				" FROM DialingCode WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			// The index counts JDBC parameters from 1 and the id is the only one; a null id fails
			// on unboxing with a NullPointerException, which this method does not catch.
			preparedStatement.setLong(i++, id);
			
			// Execute query.
			resultSet = preparedStatement.executeQuery();
			// No row means the id does not exist; only the first row is read and any further rows
			// are ignored.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(id, DialingCodeTO.class.getName());
			}

			// Get results.
			i = 1;
                        
                        // Columns are read by position in SELECT order, code then country; the id
                        // in the returned object comes from the argument, not from the row.
                        String code = resultSet.getString(i++);
			String country = resultSet.getString(i++);
			
			// Return DialingCode.
			return new DialingCodeTO(id, code, country);

		} catch (SQLException e) {
			// The finally block still runs after this throw, so the result set and statement are
			// closed on both success and failure.
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
        }

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO#findAll(java.sql.Connection)
	 */
	@Override
        public Collection<DialingCodeTO> findAll(Connection connection) throws InternalErrorException
        {
                PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
                String queryString = null;

		try {
			// Create "preparedStatement".
			queryString =
				"SELECT id, code, country"+
				" FROM DialingCode ";
			// Opened scroll-insensitive and read-only, while the loop below only moves forward
			// with next.
			preparedStatement = connection.prepareStatement(queryString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// Get results.
			Collection<DialingCodeTO> dialingCodeTOs = new ArrayList<DialingCodeTO>();
			int i = 1;
			// An empty table yields an empty list rather than null; i is reset for every row so
			// each row reads columns 1, 2 and 3 in that order.
			while (resultSet.next()) {
				i = 1;
				// getLong returns 0 for an SQL NULL, so a row with a null id would appear here
				// with id 0.
				Long id = new Long(resultSet.getLong(i++));
                                String code = resultSet.getString(i++);
				String country = resultSet.getString(i++);
				dialingCodeTOs.add(new DialingCodeTO(id, code, country));
			}

			return dialingCodeTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
        }

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO#update(java.sql.Connection, com.cynoro.tahiti.model.info.dialingcode.to.DialingCodeTO)
	 */
	@Override
        public void update(Connection connection, DialingCodeTO dialingCodeTO) throws InstanceNotFoundException, InternalErrorException
        {
                PreparedStatement preparedStatement = null;
                String queryString = null;

		try {
			// Create "preparedStatement".
			queryString =
				"UPDATE DialingCode"+
				" SET code = ?, country = ?"+
				" WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			// Binding order must match the placeholders: code, then country, then the id of the
			// WHERE clause.
			preparedStatement.setString(i++, dialingCodeTO.getCode());
			preparedStatement.setString(i++, dialingCodeTO.getCountry());
			preparedStatement.setLong(i++, dialingCodeTO.getId());
			
			// Execute query.
			int updatedRows = preparedStatement.executeUpdate();
			// Zero rows means no DialingCode has that id; more than one is turned into an
			// SQLException so the catch below reports it as InternalErrorException, even though
			// the update has already run on the connection.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(dialingCodeTO.getId(), DialingCodeTO.class.getName());
			} else if (updatedRows > 1) {
				throw new SQLException("Duplicate row for identifier = '"+dialingCodeTO.getId()+
				                       "' in table 'DialingCode'");
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
        }

	/* (non-Javadoc)
	 * @see com.cynoro.tahiti.model.info.dialingcode.dao.SQLDialingCodeDAO#remove(java.sql.Connection, java.lang.Long)
	 */
	@Override
        public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException
        {
                PreparedStatement preparedStatement = null;
                String queryString = null;

		try {
			// Create "preparedStatement".
			queryString =
				"DELETE FROM DialingCode"+
				" WHERE id = ?";
			preparedStatement = connection.prepareStatement(queryString);
			
			// The id is the only parameter, bound at index 1; as in findById, a null id fails on
			// unboxing.
			int i = 1;
			preparedStatement.setLong(i++, id);
			
			// Execute query.
			int removedRows = preparedStatement.executeUpdate();
			// A zero count means the id was absent and is reported as InstanceNotFoundException;
			// unlike update, no upper bound on the count is checked here.
			if (removedRows == 0) {
				throw new InstanceNotFoundException(id, DialingCodeTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// Only the statement needs closing because a DELETE produces no result set.
			GeneralOperations.closeStatement(preparedStatement);
		}
        }

}
