/*
 * Reads and writes rows of the Rule table over JDBC and assembles each rule together with its
 * periodicity and collection-rule children, which it fetches and stores through their own DAOs on
 * the same connection. Every read selects the rule's columns, then issues two further child
 * queries per rule before building the RuleTO. update first rejects a name already used by another
 * rule in the same rules collection, then rewrites the row and replaces all child rows. remove
 * deletes the row, then its children. Every SQLException becomes an InternalErrorException, and
 * statements and result sets are closed in finally blocks, while the connection is never committed
 * or closed here, so transaction boundaries belong to the caller.
 */
package com.cynoro.tahiti.model.pricesrules.rule.dao;

import com.cynoro.tahiti.model.pricesrules.collectionrule.dao.SQLCollectionRuleDAO;
import com.cynoro.tahiti.model.pricesrules.collectionrule.dao.SQLCollectionRuleDAOFactory;
import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAO;
import com.cynoro.tahiti.model.pricesrules.periodicity.dao.SQLPeriodicityDAOFactory;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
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
import java.util.Collection;

public abstract class AbstractSQLRuleDAO implements SQLRuleDAO {
	
	/**
	 * Protected, so instances come only from subclasses.
	 */
	protected AbstractSQLRuleDAO () {}

	/**
	 * Looks up one rule by its key; with no matching row it throws InstanceNotFoundException
	 * carrying the ruleId, and only the first row of the result is read.
	 */
	@Override
	public RuleTO findById (Connection connection, Long ruleId) throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
		try {

			// Create "preparedStatement".
			String queryString = 
					"SELECT ruleName, rulePosition, categoryId, genreId, roomId, stbId, factorBahamasPrice, "
					+ "price, rulesCollectionName "
					+ "FROM Rule WHERE ruleId = ?";

			preparedStatement = connection.prepareStatement(queryString); 
			
			// The counter i numbers the parameters, then is reset to 1 to read the columns, so the
			// reads below must follow the SELECT order exactly.
			int i = 1;
            preparedStatement.setLong(i++, ruleId);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {

                throw new InstanceNotFoundException(ruleId, RuleTO.class.getName());

            }

            // Get results.
            i = 1;
            String ruleName = resultSet.getString(i++);
            int rulePosition = resultSet.getInt(i++);
            String categoryId = resultSet.getString(i++);
            String genreId = resultSet.getString(i++);
            String roomId = resultSet.getString(i++);
            // getLong returns 0 for SQL NULL, so wasNull is what tells a missing stbId from a real
            // 0; for a NULL column, stbId ends up null rather than 0.
            Long stbId = new Long(resultSet.getLong(i++));
            if (resultSet.wasNull()) {
            	
            	stbId = null;
            	
            }
            // The float columns have no wasNull check, so a NULL here reads as 0.0.
            float factorBahamasPrice = resultSet.getFloat(i++);
            float price = resultSet.getFloat(i++);
            String rulesCollectionName = resultSet.getString(i++);

            // Get all the periodicity that are related to this rule.
            Collection<PeriodicityTO> periodicity = 
        		SQLPeriodicityDAOFactory.getDAO().findByRule(connection, ruleId);
            
            // Child rows are loaded on the same connection with the rule's id, one query for
            // periodicity and one for collection rules.
            Collection<CollectionRuleTO> collectionRuleTOs = 
        		SQLCollectionRuleDAOFactory.getDAO().findByRule(connection, ruleId);
            
            return new RuleTO(ruleId, rulesCollectionName, ruleName, rulePosition, categoryId, genreId, 
            		collectionRuleTOs, roomId, stbId, factorBahamasPrice, price, periodicity);

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
			
		}

	}
	
	
	
	/**
	 * Finds the rule that holds a given name inside a given rules collection; update relies on
	 * this to detect duplicate names.
	 */
	@Override
	public RuleTO findByRulesCollectionNameAndRuleName (
			Connection connection, String rulesCollectionName, String ruleName) 
			throws InstanceNotFoundException, InternalErrorException {

		PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
		try {
			
			// Create "preparedStatement".
			String queryString = 
					"SELECT ruleId, rulePosition, categoryId, genreId, roomId, stbId, factorBahamasPrice, "
					+ "price "
					+ "FROM Rule "
					+ "WHERE rulesCollectionName = ? AND ruleName = ?";

			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
            preparedStatement.setString(i++, rulesCollectionName);
            preparedStatement.setString(i++, ruleName);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {

                // The exception carries the rule name instead of an id, because no id is known
                // yet.
                throw new InstanceNotFoundException(ruleName, RuleTO.class.getName());

            }

            // Get results.
            i = 1;
            Long ruleId = new Long(resultSet.getLong(i++));
            int rulePosition = resultSet.getInt(i++);
            String categoryId = resultSet.getString(i++);
            String genreId = resultSet.getString(i++);
            String roomId = resultSet.getString(i++);
            Long stbId = new Long(resultSet.getLong(i++));
            if (resultSet.wasNull()) {
            	
            	stbId = null;
            	
            }
            float factorBahamasPrice = resultSet.getFloat(i++);
            float price = resultSet.getFloat(i++);

            // Get all the periodicity that are related to this rule.
            Collection<PeriodicityTO> periodicity = 
        		SQLPeriodicityDAOFactory.getDAO().findByRule(connection, ruleId);
            
            Collection<CollectionRuleTO> collectionRuleTOs = 
            		SQLCollectionRuleDAOFactory.getDAO().findByRule(connection, ruleId);
            
            return new RuleTO(ruleId, rulesCollectionName, ruleName, rulePosition, categoryId, genreId,
            		collectionRuleTOs, roomId, stbId, factorBahamasPrice, price, periodicity);

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
			
		}

	}
	
	

	/**
	 * Returns an empty list when the collection has no rules; rules come back in ascending
	 * rulePosition, while the order among equal positions is left to the database.
	 */
	@Override
	public Collection<RuleTO> findByRulesCollectionNameOrderByPosition(Connection connection, String rulesCollectionName) 
			throws InternalErrorException {
	    
		PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
		try {

			// Create "preparedStatement".
			String queryString = 
					"SELECT ruleId, ruleName, rulePosition, categoryId, genreId, roomId, stbId, "
					+ "factorBahamasPrice, price "
					+ "FROM Rule "
					+ "WHERE rulesCollectionName = ? "
					+ "ORDER BY rulePosition";

			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
            preparedStatement.setString(i++, rulesCollectionName);

            // Execute query.
            resultSet = preparedStatement.executeQuery();
            
            // An ArrayList keeps insertion order, so the ORDER BY ordering reaches the caller
            // intact.
            Collection<RuleTO> ruleTOs = new ArrayList<RuleTO>();

            // Get results.
            while(resultSet.next()) {
            	
	            i = 1;
	            Long ruleId = new Long(resultSet.getLong(i++));
	            String ruleName = resultSet.getString(i++);
	            int rulePosition = resultSet.getInt(i++);
	            String categoryId = resultSet.getString(i++);
	            String genreId = resultSet.getString(i++);
	            String roomId = resultSet.getString(i++);
	            Long stbId = new Long(resultSet.getLong(i++));
	            if (resultSet.wasNull()) {
	            	
	            	stbId = null;
	            	
	            }
	            float factorBahamasPrice = resultSet.getFloat(i++);
	            float price = resultSet.getFloat(i++);

	            // Get all the periodicity that are related to this rule.
	            Collection<PeriodicityTO> periodicity = 
	        		SQLPeriodicityDAOFactory.getDAO().findByRule(connection, ruleId);
	            
	            Collection<CollectionRuleTO> collectionRuleTOs = 
	            		SQLCollectionRuleDAOFactory.getDAO().findByRule(connection, ruleId);
	            
	            // Each row triggers two child queries, so n rules cost 2n + 1 queries in all.
	            ruleTOs.add(new RuleTO(ruleId, rulesCollectionName, ruleName, rulePosition, categoryId, genreId,
	            		collectionRuleTOs, roomId, stbId, factorBahamasPrice, price, periodicity));
	            
            }
            
            return ruleTOs;

		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
			
		}

	}
	
	
	
	/**
	 * Checks name uniqueness, rewrites the Rule row, then replaces the rule's periodicity and
	 * collection-rule rows with those carried by ruleTO.
	 */
	@Override
	public void update (Connection connection, RuleTO ruleTO) throws 
			DuplicateInstanceException, InstanceNotFoundException, 
			InternalErrorException {

		// Verify that exist another rule in the same rules collection with the same ruleName.
		// If there is, then it is a duplicated instance.
		try {
			
			// Looks up the new name in the new collection. For example, renaming rule 7 to "A"
			// when rule 9 already has that name finds id 9, which differs from 7, so
			// DuplicateInstanceException is thrown. Finding id 7 itself means the name is
			// unchanged and passes, and InstanceNotFoundException means the name is free.
			RuleTO foundRuleTO = this.findByRulesCollectionNameAndRuleName(connection, 
					ruleTO.getRulesCollectionName(), ruleTO.getRuleName());
			if (!foundRuleTO.getRuleId().equals(ruleTO.getRuleId())) {
				
				throw new DuplicateInstanceException(
						ruleTO.getRuleId(), RuleTO.class.getName());
				
			}
			
		} catch (InstanceNotFoundException e) {
			
			// No problem.
			
		}
		
		PreparedStatement preparedStatement = null;
		try {

			// Create "preparedStatement".
			String queryString = 
					"UPDATE Rule "
	                + "SET ruleName = ?, rulePosition = ?, categoryId = ?, genreId = ?, roomId = ?, stbId = ?, "
	                + "factorBahamasPrice = ?,"
	                + "price = ?, rulesCollectionName = ? "
	                + "WHERE ruleId = ?";

			preparedStatement = connection.prepareStatement(queryString); 
			
			// Parameters follow the SET list in order and end with the WHERE ruleId.
			int i = 1;
            preparedStatement.setString(i++, ruleTO.getRuleName());
            preparedStatement.setInt(i++, ruleTO.getRulePosition());
            preparedStatement.setString(i++, ruleTO.getCategoryId());
            preparedStatement.setString(i++, ruleTO.getGenreId());
            preparedStatement.setString(i++, ruleTO.getRoomId());
            // A null stbId is written as SQL NULL of type BIGINT, the counterpart of the wasNull
            // check on read.
            if (ruleTO.getStbId() != null) {
                
                preparedStatement.setLong(i++, ruleTO.getStbId());
                
            } else {
                
                preparedStatement.setNull(i++, Types.BIGINT);
                
            }
            preparedStatement.setFloat(i++, ruleTO.getFactorBahamasPrice());
            preparedStatement.setFloat(i++, ruleTO.getPrice());
            preparedStatement.setString(i++, ruleTO.getRulesCollectionName());
            preparedStatement.setLong(i++, ruleTO.getRuleId());

            // Execute query.
            int updatedRows = preparedStatement.executeUpdate();
            
            // Zero rows means no rule has that id; the exception is thrown before any child row is
            // touched.
            if (updatedRows == 0) {

                throw new InstanceNotFoundException(ruleTO.getRuleId(), RuleTO.class.getName());

            } else {
            	
                // More than one row means ruleId is not unique; raising it as SQLException lets
                // the catch below wrap it as InternalErrorException.
                if (updatedRows > 1) {

                    throw new SQLException("Duplicate row for ruleId = '" 
                    		+ ruleTO.getRuleId() + "' in table 'Rule'");

                }
                
                // Delete all periodicity whose ruleId == ruleTO.getRuleId().
                SQLPeriodicityDAO sqlPeriodicityDAO = SQLPeriodicityDAOFactory.getDAO();
                // Children are replaced, not merged: every existing periodicity row is deleted and
                // each one in ruleTO is created anew, so ruleTO must carry the full set, and a
                // null collection leaves the rule with none.
                sqlPeriodicityDAO.removeByRuleId(connection, ruleTO.getRuleId());
                
                // Construct them again with the new data.
                if (ruleTO.getPeriodicity() != null) {
                	
	                for (PeriodicityTO periodicityTO : ruleTO.getPeriodicity()) {
	                    
	                    // Writes this rule's id into the caller's object, so the created row
	                    // points to this rule.
	                    periodicityTO.setRuleId(ruleTO.getRuleId());
	                    periodicityTO = sqlPeriodicityDAO.create(connection, 
	                    		periodicityTO);
	                    
	                }
	                
                }
                
            	// Delete all collectionsRule whose ruleId == ruleTO.getRuleId().
                SQLCollectionRuleDAO sqlCollectionsRuleDAO = SQLCollectionRuleDAOFactory.getDAO();
                // Collection rules are replaced the same way as periodicity rows: all are deleted,
                // then each one in ruleTO is recreated.
                sqlCollectionsRuleDAO.removeByRuleId(connection, ruleTO.getRuleId());
                
                // Construct them again with the new data.
                if (ruleTO.getCollectionRuleTOs() != null) {
                	
	                for (CollectionRuleTO collectionRuleTO : ruleTO.getCollectionRuleTOs()) {
	                    
	                    collectionRuleTO.setRuleId(ruleTO.getRuleId());
	                    collectionRuleTO = sqlCollectionsRuleDAO.create(connection, 
	                    		collectionRuleTO);
	                    
	                }
	                
                }

            }
            
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			// Only the statement is closed; the connection stays open for the caller.
			GeneralOperations.closeStatement(preparedStatement);
			
		}
		
	}
	
	
	/**
	 * Deletes a rule and then its children; the children are removed one at a time through find
	 * and remove, rather than with removeByRuleId as update does.
	 */
	@Override
	public void remove (Connection connection, Long ruleId) throws
			InstanceNotFoundException, InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		try {
			
			// Create "preparedStatement".
			String queryString = 
					"DELETE FROM Rule WHERE ruleId = ?";

			preparedStatement = connection.prepareStatement(queryString); 
	            
			int i = 1;
			preparedStatement.setLong(i++, ruleId);

			// Execute query.
			int removedRows = preparedStatement.executeUpdate();
			
            // With no row deleted, the exception is thrown before any child lookup.
            if (removedRows == 0) {

                throw new InstanceNotFoundException(ruleId, RuleTO.class.getName());

            }
            
            // Delete all periodicity whose ruleId == ruleId.
            SQLPeriodicityDAO sqlPeriodicityDAO = SQLPeriodicityDAOFactory.getDAO();
            Collection<PeriodicityTO> periodicityTOs = sqlPeriodicityDAO.findByRule(connection, ruleId);
            
            for (PeriodicityTO periodicityTO : periodicityTOs) {
            	
            	sqlPeriodicityDAO.remove(connection, periodicityTO.getPeriodicityId());
            	
            }
            
            // Delete all collectionsRule whose ruleId == ruleId.
            SQLCollectionRuleDAO sqlCollectionRuleDAO = SQLCollectionRuleDAOFactory.getDAO();
            Collection<CollectionRuleTO> collectionsRuleTOs = sqlCollectionRuleDAO.findByRule(connection, ruleId);
            
            for (CollectionRuleTO collectionRuleTO : collectionsRuleTOs) {
            	
            	sqlCollectionRuleDAO.remove(connection, collectionRuleTO.getCollectionRuleId());
            	
            }
			
		} catch (SQLException e) {

			// SQL failures from the child DAOs and from the delete itself all surface as
			// InternalErrorException.
			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);
			
		}
		
	}

}
