/*
 * Gives JDBC read, existence, update and delete for RulesSystem rows, and leaves create to
 * subclasses. Each method runs prepared statements on the caller's connection and closes its
 * statement and result set in finally. It wraps SQLException in InternalErrorException. Lookups
 * read the row and then load its rule properties through the DAO from SQLRulePropertyDAOFactory,
 * returning both in one RulesSystemTO. update rewrites the name and then brings the stored
 * property set in line with the given one, while remove deletes the row and then its properties.
 * No method commits or closes the connection, so the caller owns the transaction.
 */
package com.cynoro.tahiti.properties.rulessystem.dao;

import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSQLRulesSystemDAO implements SQLRulesSystemDAO
{

	
	/**
	 * Reads the name for the id, throwing InstanceNotFoundException when no row matches, then
	 * attaches the properties stored under that id.
	 */
	@Override
	public RulesSystemTO findById(Connection connection, Long rulesSystemId) throws InstanceNotFoundException, InternalErrorException
	{
		
		PreparedStatement preparedStatement = null;

        ResultSet resultSet = null;
        
        try {

            String queryString = "SELECT name" +
            		" FROM RulesSystem WHERE rulesSystemId = ?";
            
            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            // A null rulesSystemId fails here with NullPointerException, which the SQLException
            // catch below does not wrap.
            preparedStatement.setLong(i++, rulesSystemId.longValue());

            resultSet = preparedStatement.executeQuery();

            // Only the first matching row is read.
            if (!resultSet.next()) {
            	throw new InstanceNotFoundException(rulesSystemId, RulesSystemTO.class.getName());
            }

            
            /* Get results. */
            i = 1;
            String name = resultSet.getString(i++);
   
            
            
            
            // Properties are read on the same connection, so they belong to the same transaction
            // as the name query.
            SQLRulePropertyDAO rulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();
            
            Collection<RulePropertyTO> rulePropertyTOs =  rulePropertyDAO.findByRulesSystemId(connection, rulesSystemId);
            
            
            return new RulesSystemTO(rulesSystemId, name, rulePropertyTOs );
            
            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Runs on success, on not-found and on failure alike, so no statement is left open.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }  
        

		
	}
	
	
	/**
	 * Returns true when at least one row has the id, and reports absence as false instead of
	 * throwing.
	 */
	@Override
	public boolean exists(Connection connection, Long rulesSystemId) throws InternalErrorException
	{
		
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

        	String queryString =
            "SELECT rulesSystemId FROM RulesSystem " +
            " WHERE rulesSystemId = ? ";
        	
        	preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            
            preparedStatement.setLong(i++, rulesSystemId.longValue());

            resultSet = preparedStatement.executeQuery();

        	// The result is computed before finally closes the result set.
        	return resultSet.next();
        	
        }catch (SQLException e){
            throw new InternalErrorException(e);
        }finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}

	/**
	 * Exact match on name; the returned object reuses the given name and the id read from the row.
	 */
	@Override
	public RulesSystemTO findByName(Connection connection, String name) throws InstanceNotFoundException, InternalErrorException
	{
		PreparedStatement preparedStatement = null;

        ResultSet resultSet = null;
        
        try {

        	String queryString = "SELECT rulesSystemId" +
            " FROM RulesSystem WHERE name = ?";

        	preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setString(i++, name);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
            	throw new InstanceNotFoundException(name, RulesSystemTO.class.getName());
            }

            
            /* Get results. */
            i = 1;
            // Boxes the column value so it can be passed to the property DAO and stored in the
            // transfer object.
            Long rulesSystemId = new Long(resultSet.getLong(i++));
   
            
            
            
            
            SQLRulePropertyDAO rulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();
            
            Collection<RulePropertyTO> rulePropertyTOs =  rulePropertyDAO.findByRulesSystemId(connection, rulesSystemId);
            
            
            return new RulesSystemTO(rulesSystemId, name, rulePropertyTOs );
            
            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        } 
	}

	/**
	 * Renames the row, then syncs its properties: stored ones still present are updated, new ones
	 * are created, missing ones are deleted.
	 */
	@Override
	public void update(Connection connection, RulesSystemTO rulesSystemTO) throws InstanceNotFoundException, InternalErrorException {	
		
		PreparedStatement preparedStatement = null;

        try {

            String queryString = 
            	"UPDATE RulesSystem" +
            	" SET name = ? WHERE rulesSystemId = ?";

            preparedStatement = connection.prepareStatement(queryString);
	    
            int i = 1;

            preparedStatement.setString(i++, rulesSystemTO.getName());
            preparedStatement.setLong(i++, rulesSystemTO.getRulesSystemId().longValue());
            
	    
            int updatedRows = preparedStatement.executeUpdate();

            // Zero rows means the id is unknown; more than one raises SQLException, which the
            // catch below turns into InternalErrorException.
            if (updatedRows == 0) 
            {
                throw new InstanceNotFoundException(rulesSystemTO.getRulesSystemId(),
                    RulesSystemTO.class.getName());
            } 
            else {
                if (updatedRows > 1) 
                {
                    throw new SQLException("Duplicate row for rulesSystemId = '" + 
                    		rulesSystemTO.getRulesSystemId() + "' in table 'RulesSystem'");
                }
            }
            
            
            SQLRulePropertyDAO rulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();
            
            
            
            // Stored properties are indexed by id so each incoming property can be classed as kept
            // or new.
            Collection<RulePropertyTO> oldRulePropertyTOs =  rulePropertyDAO.findByRulesSystemId(connection, rulesSystemTO.getRulesSystemId());
            
            Map<Long, RulePropertyTO> oldRulePropertiesMap = new HashMap<Long, RulePropertyTO>();
            
            
            for (RulePropertyTO rulePropertyTO : oldRulePropertyTOs) 
            {
            	oldRulePropertiesMap.put(rulePropertyTO.getRulePropertyId(), rulePropertyTO);
            	
			}
            
            
            
            for (RulePropertyTO rulePropertyTO : rulesSystemTO.getRulePropertyTOs()) 
            {

				// Example: stored ids {1,2,3} and incoming ids {2,4} give an update for 2 and a
				// create for 4, and leave 1 and 3 in the map for deletion.
				if(oldRulePropertiesMap.containsKey(rulePropertyTO.getRulePropertyId()))
				{
					oldRulePropertiesMap.remove(rulePropertyTO.getRulePropertyId());
					
					rulePropertyDAO.update(connection, rulePropertyTO);
				}
				
				else
				{
					// Any incoming property whose id is not stored, null included, is created;
					// unlike create in IGSQLRulesSystemDAO, its rules system id is not set here.
					rulePropertyDAO.create(connection, rulePropertyTO);
				}
			}
            
            
            // Whatever is left was stored but absent from the incoming object, so it is deleted.
            for (Long rulePropertyId : oldRulePropertiesMap.keySet()) 
            {
            	rulePropertyDAO.remove(connection, rulePropertyId);
			}
            
            
            

        } 
        catch (SQLException e) {
            throw new InternalErrorException(e);
        } 
        finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
        
	}

	/**
	 * Deletes the row, then all properties of that id.
	 */
	@Override
	public void remove(Connection connection, Long rulesSystemId) throws InstanceNotFoundException, InternalErrorException 
	{
				
		PreparedStatement preparedStatement = null;

        try {

            String queryString = "DELETE FROM RulesSystem" +
            		" WHERE rulesSystemId = ?";

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setLong(i++, rulesSystemId.longValue());

            int removedRows = preparedStatement.executeUpdate();

            // Throws before touching properties, so an unknown id deletes nothing.
            if (removedRows == 0) {
            	throw new InstanceNotFoundException(rulesSystemId,RulesSystemTO.class.getName());
            }
            
            
            
            SQLRulePropertyDAO rulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();
            
            rulePropertyDAO.removeByRulesSystemId(connection, rulesSystemId);
            

            
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
		
	}
	

}
