/*
 * Adds the create operation missing from the abstract DAO. It takes a new id for "CollectionRule"
 * from the entity identifier generator and inserts a row using that id with the given rule and
 * collection. It then returns a new object holding the generated id, so any id already set on the
 * argument is ignored.
 */
package com.cynoro.tahiti.model.pricesrules.collectionrule.dao;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLCollectionRuleDAO extends AbstractSQLCollectionRuleDAO {

	@Override
	public CollectionRuleTO create(Connection connection, CollectionRuleTO collectionRuleTO)
		throws InternalErrorException {
		
		PreparedStatement preparedStatement = null;
                int i;
		
		try {
		
			// Get the next identifier.

			EntityIdentifierGenerator entityIdentifierGenerator 
				= EntityIdentifierGeneratorFactory.getGenerator();

			// The id comes from the same connection before the insert, so it belongs to the
			// caller's transaction.
			Long collectionRuleId = 
				entityIdentifierGenerator.nextIdentifier(connection, 
													  "CollectionRule");
			
			// Create "preparedStatement".

			String queryString = "INSERT INTO CollectionRule (collectionRuleId," +
				" ruleId, collectionId)" +
				" VALUES (?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);

			i = 1;
			preparedStatement.setLong(i++, collectionRuleId.longValue());
			preparedStatement.setLong(i++, collectionRuleTO.getRuleId().longValue());
			preparedStatement.setString(i++, collectionRuleTO.getCollectionId());
		
			// Execute query.

			int insertedRows = preparedStatement.executeUpdate();
			// A single-row insert must affect exactly one row. Zero or more than one is raised as
			// a SQLException, so the catch below wraps it in an InternalErrorException like any
			// driver error.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'CollectionRule'");
			}
			if (insertedRows>1) {
				throw new SQLException("Duplicate row in table 'CollectionRule'");
			}
			
			// A new object is returned and the argument is not changed.
			return new CollectionRuleTO(collectionRuleId, 
                                    collectionRuleTO.getRuleId(), collectionRuleTO.getCollectionId());
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
	
}
