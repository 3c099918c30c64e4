/*
 * Supplies create for rules systems. It takes a new id for table "RulesSystem" from the entity
 * identifier generator, inserts the row with that id and the given name, then creates each rule
 * property under the new id. A new RulesSystemTO holding the id and the created properties is
 * returned. SQLRulesSystemDAOFactory loads this class by name.
 */
package com.cynoro.tahiti.properties.rulessystem.dao;

import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class IGSQLRulesSystemDAO extends AbstractSQLRulesSystemDAO 
{

	@Override
	public RulesSystemTO create(Connection connection, RulesSystemTO rulesSystemTO) throws InternalErrorException 
	{

        PreparedStatement preparedStatement = null;

        try {

            // The id is generated before the insert so it can be written explicitly and handed on
            // to the properties.
            EntityIdentifierGenerator eig = EntityIdentifierGeneratorFactory.getGenerator();

            /* Get the next entity identifier. */
            Long rulesSystemId = eig.nextIdentifier(connection, "RulesSystem");
            

            String queryString = "INSERT INTO RulesSystem" +   
            		" (rulesSystemId, name)" +
                    " VALUES (?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            
            preparedStatement.setLong(i++, rulesSystemId.longValue());
            preparedStatement.setString(i++, rulesSystemTO.getName() );
      
            
            int insertedRows = preparedStatement.executeUpdate();

            /* Check rows. */
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'RulesSystem'");
            } 
            else 
            {
                if (insertedRows > 1) 
                {
                    throw new SQLException("Duplicate row in table 'RulesSystem'");
                }
            }
            
            
            
            Collection<RulePropertyTO> newRulePropertyTOs = new ArrayList<RulePropertyTO>();
            
            SQLRulePropertyDAO rulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();
            
            
            for (RulePropertyTO rulePropertyTO : rulesSystemTO.getRulePropertyTOs()) 
            {
            
            	// Changes the caller's property objects in place, so each one carries the new id
            	// after the call.
            	rulePropertyTO.setRulesSystemId(rulesSystemId);
            	
            	// Keeps the object returned by the property DAO rather than the input one.
            	newRulePropertyTOs.add(rulePropertyDAO.create(connection, rulePropertyTO));
            	
			}            
            
            
            // Any id on the incoming object is ignored; only the generated one is returned.
            return new RulesSystemTO(rulesSystemId, rulesSystemTO.getName(), newRulePropertyTOs);

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
        
	}

}
