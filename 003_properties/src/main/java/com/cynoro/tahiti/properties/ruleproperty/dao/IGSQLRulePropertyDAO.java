/*
 * Creates rule properties with identifiers taken from an identifier generator rather than from the
 * database insert itself. The id is either the caller's or the generator's next value for
 * "RuleProperty". The row is then inserted with a position, and each condition is created under
 * that id. Reads, updates and deletes come from the abstract base.
 */
package com.cynoro.tahiti.properties.ruleproperty.dao;

import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO;
import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAOFactory;
import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class IGSQLRulePropertyDAO extends AbstractSQLRulePropertyDAO {

    /**
     * Returns a new TO carrying the final id, the position actually stored and the conditions as
     * returned by the condition DAO; the input TO is not the result, though its condition objects
     * get their property id overwritten.
     */
    public RulePropertyTO create(Connection connection, RulePropertyTO rulePropertyTO) 
        throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        
        try {
            
            // A caller-supplied id is used as is; the generator is consulted only when it is null.
            Long rulePropertyId = null;
            if (rulePropertyTO.getRulePropertyId() != null)
                rulePropertyId = rulePropertyTO.getRulePropertyId();
            else {
                EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();
                rulePropertyId = entityIdentifierGenerator.nextIdentifier(connection, "RuleProperty");                
            }
        
            String queryString = "INSERT INTO RuleProperty (rulePropertyId, rulesSystemId, position)"
                    + " VALUES (?, ?, ?)";
            preparedStatement = connection.prepareStatement(queryString);
            
            int i = 1;
            preparedStatement.setLong(i++, rulePropertyId);
            preparedStatement.setLong(i++, rulePropertyTO.getRulesSystemId());
            // Without a valid position the property is appended after the last one
            int position = rulePropertyTO.getPosition() == RulePropertyTO.INVALID_RULE_PROPERTY_POSITION 
                                ? (lastPosition(connection, rulePropertyTO.getRulesSystemId()) + 1)
                                : rulePropertyTO.getPosition();
            preparedStatement.setInt(i++, position);
            
            int insertedRows = preparedStatement.executeUpdate();
            // Exactly one inserted row is accepted; zero or several become SQLException and so
            // surface as InternalErrorException.
            if (insertedRows == 0) {
                throw new SQLException(
                    "Can not add row to table 'RuleProperty'");
            } else {
                if (insertedRows > 1) {
                    throw new SQLException(
                        "Duplicate row in table 'RuleProperty'");
                }
            }
            
            SQLRuleConditionDAO sqlRuleConditionDAO = 
                SQLRuleConditionDAOFactory.getDAO();
            
            // Preconditions are created before results, and the returned lists keep the order in
            // which the TO's collections iterate.
            Collection<RuleConditionTO> newPreConditionTOs = new ArrayList<RuleConditionTO>();
            for (RuleConditionTO ruleConditionTO : rulePropertyTO.getPreConditionTOs() ) {
    			ruleConditionTO.setRulePropertyId(rulePropertyId);
    			newPreConditionTOs.add(sqlRuleConditionDAO.create(connection, ruleConditionTO));
    		}
            
            Collection<RuleConditionTO> newResultTOs = new ArrayList<RuleConditionTO>();
            for (RuleConditionTO ruleConditionTO : rulePropertyTO.getResultTOs()) {
    			ruleConditionTO.setRulePropertyId(rulePropertyId);
    			newResultTOs.add(sqlRuleConditionDAO.create(connection, ruleConditionTO));
    		}
            
            return new RulePropertyTO(rulePropertyTO.getRulesSystemId(), rulePropertyId,
                    position, newPreConditionTOs, newResultTOs);                    
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
        
    }
    
    /**
     * Returns the highest stored position in the system, used as the base for appending. An
     * aggregate query returns one row even when no property matches, with MAX as NULL, so getInt
     * yields 0 and a system's first property gets position 0 + 1 = 1; with positions up to 3
     * already stored, the new one gets 4.
     */
    private int lastPosition(Connection connection, Long rulesSystemId) throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {

            String queryString = "SELECT MAX(position)" +
                " FROM RuleProperty WHERE rulesSystemId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rulesSystemId);

            resultSet = preparedStatement.executeQuery();

            // Reached only if the driver returns no row at all, in which case the appended
            // position would be 1 + 1 = 2.
            if (!resultSet.next()) {
                return 1;
            }

            i = 1;
            int lastPosition = resultSet.getInt(i++);

            return lastPosition;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
