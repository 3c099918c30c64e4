/*
 * Creates rule properties and lets the database assign the identifier when the caller supplies
 * none, reading it back through JDBC generated keys. The statement text and parameter list depend
 * on whether an id was given. After the insert, the id is taken from the TO or from the
 * generated-key result, and every condition is then created under it. Other operations come from
 * the abstract base.
 */
package com.cynoro.tahiti.properties.ruleproperty.dao;

import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO;
import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAOFactory;
import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class JDBC3CCSQLRulePropertyDAO extends AbstractSQLRulePropertyDAO {
    /**
     * Same contract as the generator-based variant: returns a new TO with the final id, the stored
     * position and the created conditions, and overwrites the property id on the caller's
     * condition objects.
     */
    public RulePropertyTO create(Connection connection, RulePropertyTO rulePropertyTO)
    throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // With an id the statement has three parameters; without one it omits the id column
            // and asks the driver to return generated keys.
            if (rulePropertyTO.getRulePropertyId() != null) {
                String queryString = "INSERT INTO RuleProperty"
                    + " (rulePropertyId, rulesSystemId, position)"
                    + " VALUES (?, ?, ?)";
                preparedStatement = connection.prepareStatement(queryString); 
            } else {
                // Let the database generate the identifier and return it
                String queryString = "INSERT INTO RuleProperty"
                    + " (rulesSystemId, position)" + " VALUES (?, ?)";
                preparedStatement = connection.prepareStatement(queryString,
                    Statement.RETURN_GENERATED_KEYS);
            }

            // The index shifts with the branch: given an id, rulesSystemId and position are
            // parameters 2 and 3; otherwise they are 1 and 2.
            int i = 1;
            if (rulePropertyTO.getRulePropertyId() != null) {
                preparedStatement.setLong(i++, rulePropertyTO.getRulePropertyId());
            }
            preparedStatement.setLong(i++, rulePropertyTO.getRulesSystemId());
            // Without a valid position the property is appended after the last one
            int position = rulePropertyTO.getPosition() == RulePropertyTO.INVALID_RULE_PROPERTY_POSITION 
                ? (lastPosition(connection, rulePropertyTO.getRulesSystemId()) + 1)
                : rulePropertyTO.getPosition();
            preparedStatement.setInt(i++, position);
            // Position is computed before the insert, so the new row does not count toward MAX;
            // for example, a system holding positions 1 and 2 gets 3.
            int insertedRows = preparedStatement.executeUpdate();

            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'RuleProperty'");
            } else {
                if (insertedRows > 1) {
                    throw new SQLException("Duplicate row in table 'RuleProperty'");
                }
            }
            
            Long rulePropertyId = null;
            if (rulePropertyTO.getRulePropertyId() != null) {
                rulePropertyId = rulePropertyTO.getRulePropertyId();
            } else {
                // Generated keys can be read only after executeUpdate; the first column of the
                // first row is taken as the new id.
                resultSet = preparedStatement.getGeneratedKeys();

                // No key row means the insert ran but the id is unknown, so creation stops before
                // any condition is written.
                if (!resultSet.next()) {
                    throw new InternalErrorException(
                        new SQLException(
                            "JDBC driver did not return generated key."));
                }

                rulePropertyId = new Long(resultSet.getLong(1));                
            }
            
            SQLRuleConditionDAO sqlRuleConditionDAO = 
                SQLRuleConditionDAOFactory.getDAO();
            
            // Preconditions are stored before results, each with its property id set to the final
            // id.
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
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }        
    }
    
    /**
     * Returns the highest position in the system; MAX over no matching rows yields one row with
     * NULL, read as 0, so the first property is placed at 1.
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

            // Reached only when the driver returns no row; the appended position would then be 2.
            if (!resultSet.next()) {
                return 1;
            }

            i = 1;
            int lastPosition = resultSet.getInt(i++);

            return lastPosition;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }        
    }
}
