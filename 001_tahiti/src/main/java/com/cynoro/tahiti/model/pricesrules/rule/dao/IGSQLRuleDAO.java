/*
 * Inserts a Rule row and then its periodicity and collection-rule child rows, all through the
 * caller's connection, taking the new rule id from an identifier generator before the insert.
 * create first runs the inherited lookup by rules collection name and rule name, and only goes on
 * to the insert when that lookup throws InstanceNotFoundException; if a rule is found, create
 * throws DuplicateInstanceException instead. A rule position of -1 is replaced by one past the
 * highest position in the Rule table, which lastRulePosition reads. Each child gets the new id
 * before its own DAO creates it, and the returned RuleTO holds the objects those DAOs return.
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
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * SQL <code>UniqueIG</code> Rule DAO Impl.
 */
public class IGSQLRuleDAO extends AbstractSQLRuleDAO {

	/**
	 * Constructor with no args.
	 */
	public IGSQLRuleDAO() {
	}

	@Override
	public RuleTO create(Connection connection, RuleTO ruleTO) throws DuplicateInstanceException, InternalErrorException {

		try {

			// For a new rule this lookup is expected to throw InstanceNotFoundException, which the
			// catch below turns into the insert path; a normal return means the name is already
			// used in that collection.
			findByRulesCollectionNameAndRuleName(connection, ruleTO
					.getRulesCollectionName(), ruleTO.getRuleName());

			throw new DuplicateInstanceException(ruleTO.getRuleName(), RuleTO.class.getName());

		} catch (InstanceNotFoundException infe) {

			PreparedStatement preparedStatement = null;

			try {

				EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
						.getGenerator();
				// The id is drawn before the INSERT so the same value can be written to ruleId and
				// set on every periodicity and collection-rule child.
				Long ruleId = entityIdentifierGenerator.nextIdentifier(connection, "Rule");

				// preparing the instruction sql.
				String queryString = "INSERT INTO Rule"
						+ " (ruleId, ruleName, rulePosition, categoryId, genreId, roomId, stbId, factorBahamasPrice, price, rulesCollectionName)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ? ,?, ?)";

				preparedStatement = connection.prepareStatement(queryString);

				// i is the JDBC parameter index, so the set calls below must keep the order of the
				// column list in the INSERT.
				int i = 1;
				// ruleId
				preparedStatement.setLong(i++, ruleId);

				// ruleName
				preparedStatement.setString(i++, ruleTO.getRuleName());
				
				// rulePosition
				int rulePosition = ruleTO.getRulePosition() != -1 ? 
						ruleTO.getRulePosition() : lastRulePosition(connection) + 1; 
				// -1 stands for no given position: if the highest rulePosition in the whole Rule
				// table is 4, this rule gets 5. The query has no WHERE clause, so positions of
				// other collections count too.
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

					// setLong cannot take null, so a missing stbId is stored as SQL NULL of type
					// BIGINT.
					preparedStatement.setNull(i++, Types.BIGINT);
				}

				// factorBahamasPrice
				preparedStatement.setFloat(i++, ruleTO.getFactorBahamasPrice());

				// price
				preparedStatement.setFloat(i++, ruleTO.getPrice());

				// rulesCollectionName
				preparedStatement.setString(i++, ruleTO.getRulesCollectionName());

				// insert into Rule table.
				int insertedRows = preparedStatement.executeUpdate();

				// Any count other than exactly one row becomes an SQLException, which the catch
				// below wraps in InternalErrorException.
				if (insertedRows == 0) {

					throw new SQLException("Can not add row to table 'Rule'");

				} else if (insertedRows > 1) {

					throw new SQLException("Duplicate row in table 'Rule'");
				}

				// creating periodicity collection persistent.
				Collection<PeriodicityTO> insertedPeriodicity = null;

				// A null periodicity collection gives null in the result rather than an empty
				// list; an empty input gives an empty list.
				if (ruleTO.getPeriodicity() != null) {

					insertedPeriodicity = new ArrayList<PeriodicityTO>();

					SQLPeriodicityDAO sqlPeriodicityDAO = SQLPeriodicityDAOFactory.getDAO();

					for (PeriodicityTO periodicityTO : ruleTO.getPeriodicity()) {

						// settings Rule ID
						periodicityTO.setRuleId(ruleId);

						// insert the periodicity and set to the collection
						// periodicityTOs.
						periodicityTO = sqlPeriodicityDAO.create(connection, periodicityTO);

						// Keeps the object returned by the DAO's create, not the input object.
						insertedPeriodicity.add(periodicityTO);
					}
				}

				// creating collections-rule persistent.
				Collection<CollectionRuleTO> insertedCollectionsRule = null;

				// Follows the same pattern as periodicity: a null input leaves null in the result.
				if (ruleTO.getCollectionRuleTOs() != null) {

					insertedCollectionsRule = new ArrayList<CollectionRuleTO>();

					SQLCollectionRuleDAO sqlCollectionsRuleDAO = SQLCollectionRuleDAOFactory
							.getDAO();

					for (CollectionRuleTO collectionRuleTO : ruleTO.getCollectionRuleTOs()) {

						// setting rule 'id'.
						collectionRuleTO.setRuleId(ruleId);

						// insert the collection-rule and keep the persisted one.
						collectionRuleTO = sqlCollectionsRuleDAO.create(connection, collectionRuleTO);

						insertedCollectionsRule.add(collectionRuleTO);
					}
				}

				// return the created rule
				return new RuleTO(ruleId, ruleTO.getRulesCollectionName(), ruleTO.getRuleName(),
						rulePosition, ruleTO.getCategoryId(), ruleTO.getGenreId(),
						insertedCollectionsRule, ruleTO.getRoomId(), ruleTO.getStbId(), ruleTO
								.getFactorBahamasPrice(), ruleTO.getPrice(), insertedPeriodicity);

			} catch (SQLException e) {

				// Only SQLException is wrapped here; an InternalErrorException from
				// lastRulePosition passes through unchanged.
				throw new InternalErrorException(e);

			} finally {

				// Runs on success and on failure, so the insert statement is always closed.
				GeneralOperations.closeStatement(preparedStatement);
			}
		}
	}
	
	/**
	 * Returns MAX(rulePosition) over every Rule row. On an empty table MAX yields one row holding
	 * NULL, which getInt reads as 0, so the first rule gets position 1.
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

			// Under JDBC, closing the statement also closes the result set it produced.
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
