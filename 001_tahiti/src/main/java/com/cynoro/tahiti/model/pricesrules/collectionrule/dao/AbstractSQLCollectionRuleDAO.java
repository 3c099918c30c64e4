/*
 * Runs the collection-rule table operations over plain JDBC, leaving row creation to subclasses.
 * Each method prepares one statement on the connection it is given, binds a single Long key and
 * maps the result columns into CollectionRuleTO objects. Each method turns a SQLException into an
 * InternalErrorException and closes its statement, and its result set if it has one, in a finally
 * block. The connection is never committed or closed here, so transactions and connection lifetime
 * belong to the caller.
 */
package com.cynoro.tahiti.model.pricesrules.collectionrule.dao;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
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
 * Abstract because create is not implemented here.
 */
public abstract class AbstractSQLCollectionRuleDAO implements SQLCollectionRuleDAO {

	protected AbstractSQLCollectionRuleDAO() {
	}
	
	/**
	 * Only the first matching row is read. If no row matches, InstanceNotFoundException is thrown
	 * with the id and the CollectionRuleTO class name.
	 */
	@Override
	public CollectionRuleTO findById(Connection connection,
									 Long collectionRuleId)
		throws InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
                int i;
		
		try {		
			
			// Create "preparedStatement".

			String queryString =
				"SELECT ruleId, collectionId" +
				" FROM CollectionRule WHERE collectionRuleId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			// The counter tracks parameter positions, so any added placeholder must be bound in
			// the same order it appears in the SQL.
			i = 1;
			preparedStatement.setLong(i++, collectionRuleId.longValue());			
			
			// Execute query.
			resultSet = preparedStatement.executeQuery();
			
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(collectionRuleId,
					CollectionRuleTO.class.getName());
			}

			// Get results.

			i = 1;
			// Columns are read by position in SELECT order, ruleId and then collectionId. JDBC
			// getLong gives 0 for SQL NULL, so a null ruleId comes back as 0.
			Long ruleId = new Long(resultSet.getLong(i++));
			String collectionId = resultSet.getString(i++);

			// Return collection rule.
			return new CollectionRuleTO(collectionRuleId, ruleId, collectionId);
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			// The result set is closed before the statement that produced it.
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Returns one object per matching row. With no rows it returns an empty list, not null. The
	 * given ruleId is copied into every object instead of being read back from the row.
	 */
	@Override
	public Collection<CollectionRuleTO> findByRule(Connection connection, 
												   Long ruleId)
		throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
                int i;
		
		try {			
			// Create "preparedStatement".

			String queryString =
				"SELECT collectionRuleId, collectionId" +
				" FROM CollectionRule WHERE ruleId = ?";
			preparedStatement = connection.prepareStatement(queryString);

                        i = 1;
			preparedStatement.setLong(i++, ruleId.longValue());			
			
			// Execute query.
			resultSet = preparedStatement.executeQuery();

			// Add CollectionRules to list of results.
			java.util.Collection<CollectionRuleTO> collectionRuleTOs = 
                                                     new ArrayList<CollectionRuleTO>();
			while (resultSet.next()) {
				// The column counter restarts at 1 for each row.
				i = 1;
				Long collectionRuleId = new Long(resultSet.getLong(i++));
				String collectionId = resultSet.getString(i++);
				collectionRuleTOs.add
                                        (new CollectionRuleTO(collectionRuleId, ruleId, 
                                                              collectionId));
			}
			
			// Return list of collection rules.

			return collectionRuleTOs;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes by primary key. If the update affects zero rows, InstanceNotFoundException is
	 * thrown.
	 */
	@Override
	public void remove(Connection connection, Long collectionRuleId)
		throws InternalErrorException, InstanceNotFoundException {
		
		PreparedStatement preparedStatement = null;
                int i;
		
		try {
			
			// Create "preparedStatement".
			String queryString = 
				"DELETE FROM CollectionRule WHERE collectionRuleId = ?";			
			preparedStatement = connection.prepareStatement(queryString);

			i = 1;
			preparedStatement.setLong(i++, collectionRuleId.longValue());			
						
			// Execute query.

			int removedRows = preparedStatement.executeUpdate();
			if (removedRows == 0) {
				throw new InstanceNotFoundException(collectionRuleId,
					CollectionRuleTO.class.getName());
			}

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Deletes every rule linked to ruleId. The affected row count is ignored, so a rule with no
	 * rows is not an error.
	 */
	@Override
	public void removeByRuleId(Connection connection, Long ruleId)
		throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
                int i;
		
		try {
			
			// Create "preparedStatement".
			String queryString = 
				"DELETE FROM CollectionRule WHERE ruleId = ?";			
			preparedStatement = connection.prepareStatement(queryString);

			i = 1;
			preparedStatement.setLong(i++, ruleId.longValue());			
						
			// Execute query.

			preparedStatement.executeUpdate();

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
}
