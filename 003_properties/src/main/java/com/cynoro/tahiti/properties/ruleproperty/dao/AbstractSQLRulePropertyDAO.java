/*
 * Shared JDBC persistence for rule properties and their conditions, leaving only creation to
 * subclasses. Each property row stores a rules system id and a position, while its preconditions
 * and results live in a separate condition store reached through SQLRuleConditionDAO from its
 * factory. Reads build a RulePropertyTO from the row plus both condition lists, and writes and
 * deletes touch the property row first and the conditions after it. Every method runs on the
 * caller's connection and issues no commit or rollback, so grouping these statements atomically is
 * up to the caller.
 */
package com.cynoro.tahiti.properties.ruleproperty.dao;

import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO;
import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAOFactory;
import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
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
 * create is not implemented here; each subclass supplies its own way of assigning the new id.
 */
public abstract class AbstractSQLRulePropertyDAO implements SQLRulePropertyDAO {

    /**
     * Loads one property by id and fills in its preconditions and results with two more queries on
     * the same connection; throws InstanceNotFoundException when no row matches and wraps any
     * SQLException in InternalErrorException.
     */
    public RulePropertyTO findById(Connection connection, Long rulePropertyId)
        throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            
            String queryString = "SELECT rulesSystemId, position" + 
                " FROM RuleProperty WHERE rulePropertyId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rulePropertyId);

            resultSet = preparedStatement.executeQuery();

            // Only the first matching row is read.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(rulePropertyId,
                   RulePropertyTO.class.getName());
            }

            i = 1;
            // Columns are read by index in SELECT order: rulesSystemId is 1 and position is 2.
            Long rulesSystemId = new Long(resultSet.getLong(i++));
            int position = resultSet.getInt(i++);
            
            // Conditions are loaded only after the row is found, as two separate lists that become
            // the TO's preconditions and results.
            SQLRuleConditionDAO sqlRuleConditionDAO = SQLRuleConditionDAOFactory.getDAO();
            Collection<RuleConditionTO> preConditionTOs = 
                sqlRuleConditionDAO.findPreconditionsByRulePropertyId(connection, rulePropertyId);
            Collection<RuleConditionTO> resultTOs = 
                sqlRuleConditionDAO.findResultsByRulePropertyId(connection, rulePropertyId);
            
            return new RulePropertyTO(rulesSystemId, rulePropertyId, 
                    position, preConditionTOs, resultTOs);

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Both resources are released in finally, on success, on not found and on SQL failure
            // alike.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
    
    /**
     * Returns the system's properties sorted by position, each with its conditions; an unknown or
     * empty system yields an empty list rather than an exception.
     */
    public Collection<RulePropertyTO> findByRulesSystemId(Connection connection, Long rulesSystemId)
            throws InternalErrorException { 
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
       
        try {

            // Ordering by position in SQL is what gives the returned ArrayList its order.
            String queryString = "SELECT rulePropertyId, position" + 
                    " FROM RuleProperty WHERE rulesSystemId = ?" +
                    " ORDER BY position";
            preparedStatement = connection.prepareStatement(queryString);
    
            int i = 1;
            preparedStatement.setLong(i++, rulesSystemId);
    
            resultSet = preparedStatement.executeQuery();
            
            SQLRuleConditionDAO sqlRuleConditionDAO = 
                SQLRuleConditionDAOFactory.getDAO();
            
            Collection<RulePropertyTO> rulePropertyTOs = new ArrayList<RulePropertyTO>();
            
            // Each row triggers two condition queries, so a system with n properties costs 1 + 2n
            // queries, for example 7 for three properties.
            while(resultSet.next()) {
                i = 1;
                Long rulePropertyId = new Long(resultSet.getLong(i++));
                int position = resultSet.getInt(i++);
                
                Collection<RuleConditionTO> preConditionTOs = 
                    sqlRuleConditionDAO.findPreconditionsByRulePropertyId(connection, rulePropertyId);
                Collection<RuleConditionTO> resultTOs = 
                    sqlRuleConditionDAO.findResultsByRulePropertyId(connection, rulePropertyId);
                
                rulePropertyTOs.add(new RulePropertyTO(rulesSystemId, rulePropertyId, 
                        position, preConditionTOs, resultTOs));
            }
            
            return rulePropertyTOs;
   
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Rewrites the row's rules system id and position, then replaces all its conditions with those
     * in the TO. The row count must be exactly one: zero raises InstanceNotFoundException before
     * any condition is touched, and more than one is wrapped as an internal error.
     */
    public void update(Connection connection, RulePropertyTO rulePropertyTO)
        throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;
        
        try {

            String queryString = "UPDATE RuleProperty"
                + " SET rulesSystemId = ?, position = ?" +
                " WHERE rulePropertyId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rulePropertyTO.getRulesSystemId());
            preparedStatement.setInt(i++, rulePropertyTO.getPosition());
            preparedStatement.setLong(i++, rulePropertyTO.getRulePropertyId());

            int updatedRows = preparedStatement.executeUpdate();

            if (updatedRows == 0) {
                throw new InstanceNotFoundException(
                    rulePropertyTO.getRulePropertyId(), RulePropertyTO.class.getName());
            } else {
                if (updatedRows > 1) {
                    throw new SQLException(
                        "Duplicate row for rulePropertyId = '"
                        + rulePropertyTO.getRulePropertyId() + 
                        "' in table 'RuleProperty'");
                }
            }
            
            // Conditions are replaced as a whole: drop the stored ones, then recreate them
            SQLRuleConditionDAO sqlRuleConditionDAO = 
                SQLRuleConditionDAOFactory.getDAO();
			sqlRuleConditionDAO.removeByRulePropertyId(connection, 
			        rulePropertyTO.getRulePropertyId());
            // Each condition is re-pointed at this property's id before it is stored, which
            // changes the caller's TO objects in place; preconditions are written before results.
            for (RuleConditionTO ruleConditionTO : rulePropertyTO.getPreConditionTOs()) {
				ruleConditionTO.setRulePropertyId(rulePropertyTO.getRulePropertyId());
			    sqlRuleConditionDAO.create(connection, ruleConditionTO);
			}
            for (RuleConditionTO ruleConditionTO : rulePropertyTO.getResultTOs()) {
				ruleConditionTO.setRulePropertyId(rulePropertyTO.getRulePropertyId());
			    sqlRuleConditionDAO.create(connection, ruleConditionTO);
			}            

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Deletes the property row and then its conditions; if no row matched,
     * InstanceNotFoundException is thrown and the conditions are left untouched.
     */
    public void remove(Connection connection, Long rulePropertyId)
        throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "DELETE FROM RuleProperty"  
                + " WHERE rulePropertyId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rulePropertyId);

            int removedRows = preparedStatement.executeUpdate();

            if (removedRows == 0) {
                throw new InstanceNotFoundException(rulePropertyId,
                    RulePropertyTO.class.getName());
            }
            
            SQLRuleConditionDAO sqlRuleConditionDAO = 
                SQLRuleConditionDAOFactory.getDAO();
            sqlRuleConditionDAO.removeByRulePropertyId(connection, rulePropertyId);

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
    
    /**
     * Removes every property of a rules system together with their conditions; an unknown system
     * does nothing and throws nothing, since the deleted row count is not checked.
     */
    public void removeByRulesSystemId(Connection connection, Long rulesSystemId)
    throws InternalErrorException {
        
        PreparedStatement preparedStatement = null;
        
        try {
            // Collect the properties first so their conditions can be removed afterwards
            Collection<RulePropertyTO> rulePropertyTOs = 
                findByRulesSystemId(connection, rulesSystemId);
            
            String queryString = "DELETE FROM RuleProperty"  
                + " WHERE rulesSystemId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rulesSystemId);

            preparedStatement.executeUpdate();
            
            SQLRuleConditionDAO sqlRuleConditionDAO = 
                SQLRuleConditionDAOFactory.getDAO();
            
            // Relies on the ids captured before the delete; a query by system id at this point
            // would find no rows left.
            for (RulePropertyTO rulePropertyTO : rulePropertyTOs) {
                sqlRuleConditionDAO.removeByRulePropertyId(connection, 
                        rulePropertyTO.getRulePropertyId());
            }            

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

}
