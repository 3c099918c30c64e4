/*
 * Inserts a Rule row and then its periodicity and collection-rule child rows through the caller's
 * connection, reading the new rule id back from the database's generated keys instead of drawing
 * it in advance. create first runs the inherited lookup by rules collection name and rule name,
 * and only inserts when that lookup throws InstanceNotFoundException; otherwise it throws
 * DuplicateInstanceException. A rule position of -1 is replaced by one past the highest position
 * in the Rule table, which lastRulePosition supplies. The generated id is set on each child before
 * its own DAO creates it, and the returned RuleTO carries the persisted children.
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
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * SQL JDBC 3.0 Core + SQL Optional Package <code>Rule</code> DAO Impl.
 */
public class JDBC3CCSQLRuleDAO extends AbstractSQLRuleDAO {

	public JDBC3CCSQLRuleDAO() {                          

	}

	@Override
	public RuleTO create(Connection connection, RuleTO ruleTO) throws
			DuplicateInstanceException, InternalErrorException {

		try {

			// For a new rule this lookup is expected to throw InstanceNotFoundException, which
			// starts the insert below; a normal return means the name is taken in that collection.
			findByRulesCollectionNameAndRuleName(connection, ruleTO.getRulesCollectionName(), ruleTO.getRuleName());

			throw new DuplicateInstanceException(ruleTO.getRuleName(), RuleTO.class.getName());

		} catch (InstanceNotFoundException infe) {

			PreparedStatement preparedStatement = null;
			ResultSet resultSet = null;

			try {

				// preparing the instruction sql.
				String queryString = "INSERT INTO Rule"
					+ " (ruleName, rulePosition, categoryId, genreId, roomId, stbId, factorBahamasPrice, price, rulesCollectionName) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

				// ruleId is left out of the column list, and RETURN_GENERATED_KEYS is what allows
				// getGeneratedKeys further down to return the id the database assigns.
				preparedStatement = connection.prepareStatement(
						queryString, Statement.RETURN_GENERATED_KEYS);

				// i is the JDBC parameter index and must follow the column order of the INSERT.
				int i = 1;
				// ruleName
				preparedStatement.setString(i++, ruleTO.getRuleName());
				
				// rulePosition
				int rulePosition = ruleTO.getRulePosition() != -1 ? 
						ruleTO.getRulePosition() : lastRulePosition(connection) + 1; 
				// -1 means no position was given: if the highest rulePosition in the table is 7,
				// this rule gets 8, counted across all collections.
				preparedStatement.setInt(i++, rulePosition);
				
				// categoryId				
				preparedStatement.setString(i++, ruleTO.getCategoryId());

				// genreId				
				preparedStatement.setString(i++, ruleTO.getGenreId());
				
				// roomId				
				preparedStatement.setString(i++, ruleTO.getRoomId());

				// stbId				
				if (ruleTO.getStbId() != null) {

					preparedStatement.setLong(i++, ruleTO.getStbId().longValue());

				} else {

					// setLong cannot take null, so a missing stbId is stored as SQL NULL BIGINT.
					preparedStatement.setNull(i++, Types.BIGINT);
				}				

				// factorBahamasPrice				
				preparedStatement.setFloat(i++, ruleTO.getFactorBahamasPrice());

				// price				
				preparedStatement.setFloat(i++, ruleTO.getPrice());				

				// rulesCollectionName				
				preparedStatement.setString(i++, ruleTO.getRulesCollectionName());

				// insert into a Rule.
				int insertedRows = preparedStatement.executeUpdate();

				// Any count other than exactly one row is raised as an SQLException and then
				// wrapped by the catch below.
				if (insertedRows == 0) {

					throw new SQLException("Can not add row to table 'Rule'");

				} else if (insertedRows > 1) {

					throw new SQLException("Duplicate row in table 'Rule'");
				}

				//Get the generated ID for the inserted Rule.
				resultSet = preparedStatement.getGeneratedKeys();

				// This error is thrown as InternalErrorException directly, so it does not go
				// through the SQLException catch.
				if (!resultSet.next()) {

					throw new InternalErrorException(new SQLException(
						"JDBC driver did not return generated key."));
				}		

                // The generated key is read from the first column of the key result set.
                Long ruleId = new Long(resultSet.getLong(1));
				
				// creating periodicity collection persistent.
				Collection<PeriodicityTO> insertedPeriodicity = null;
				
				// A null periodicity collection leaves null in the returned rule; an empty one
				// yields an empty list.
				if(ruleTO.getPeriodicity() != null){	
				    
					insertedPeriodicity = new ArrayList<PeriodicityTO>();
					
					SQLPeriodicityDAO sqlPeriodicityDAO = SQLPeriodicityDAOFactory.getDAO();
					
					for(PeriodicityTO periodicityTO : ruleTO.getPeriodicity()){
						
						// setting Rule ID
						periodicityTO.setRuleId(ruleId);
												
						// insert the periodicity and set to the collection
						// periodicityTOs.
						periodicityTO = sqlPeriodicityDAO.create(connection, periodicityTO);
						
						// Stores what the periodicity DAO returns, not the object that was passed
						// in.
						insertedPeriodicity.add(periodicityTO);						
					}
				}
				
				// creating collections-rule persistent.
				Collection<CollectionRuleTO> insertedCollectionsRule = null;
				
				// Follows the same pattern as periodicity: null input gives null, and each child
				// gets the generated ruleId first.
				if(ruleTO.getCollectionRuleTOs() != null){
				    
					insertedCollectionsRule = new ArrayList<CollectionRuleTO>();
					
					SQLCollectionRuleDAO sqlCollectionsRuleDAO = SQLCollectionRuleDAOFactory.getDAO();
					
					for(CollectionRuleTO collectionRuleTO : ruleTO.getCollectionRuleTOs()){
					    
						// setting rule 'id'.
					    collectionRuleTO.setRuleId(ruleId);
						
					    // insert the collection-rule and keep the persisted one.
					    collectionRuleTO = sqlCollectionsRuleDAO.create(connection, collectionRuleTO);
												
						insertedCollectionsRule.add(collectionRuleTO);						
					}
				}
					
                //return the created rule
			    return new RuleTO(ruleId, 
			            ruleTO.getRulesCollectionName(), 
			            ruleTO.getRuleName(), 
			            rulePosition,			          
			            ruleTO.getCategoryId(), 
			            ruleTO.getGenreId(), 
			            insertedCollectionsRule, 
			            ruleTO.getRoomId(), 
			            ruleTO.getStbId(), 
			            ruleTO.getFactorBahamasPrice(), 
			            ruleTO.getPrice(), 
			            insertedPeriodicity);			    

			} catch (SQLException e) {

				// Only SQLException from this method's own statements is wrapped here.
				throw new InternalErrorException(e);

			} finally {

				// Under JDBC, closing the statement also closes the generated-keys result set.
				GeneralOperations.closeStatement(preparedStatement);
			}
		}
	}
	
	/**
	 * Reads MAX(rulePosition) over the whole Rule table. An empty table gives a single NULL, which
	 * getInt returns as 0, so the first rule gets position 1.
	 */
	private int lastRulePosition(Connection connection) throws InternalErrorException{
	    
	    PreparedStatement preparedStatement = null;
	    ResultSet resultSet = null;
	    
	    try{
		    String queryString = "SELECT MAX(rulePosition) FROM Rule";
			preparedStatement = connection.prepareStatement(queryString);

			resultSet = preparedStatement.executeQuery();
			
			if(!resultSet.next()) return 1;
			
			int i = 1;
			int lastRulePosition = resultSet.getInt(i++);	    
				    
	        return lastRulePosition;	        
		    
	    }catch(SQLException sqle) {

			throw new InternalErrorException(sqle);
				
		}  finally {

            // Closes the result set before its statement, on every path.
            GeneralOperations.closeResultSet(resultSet);				            
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
