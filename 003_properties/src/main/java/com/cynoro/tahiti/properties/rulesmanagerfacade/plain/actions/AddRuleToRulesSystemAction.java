/*
 * Inserts a rule property into an existing rules system within one transaction. execute first asks
 * the rules-system DAO whether the rule's rulesSystemId exists. Only when it does is the transfer
 * object passed to the rule-property DAO's create, and whatever create returns is handed back to
 * the caller.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAO;
import com.cynoro.tahiti.properties.rulessystem.dao.SQLRulesSystemDAOFactory;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class AddRuleToRulesSystemAction implements TransactionalPlainAction {

    private RulePropertyTO rulePropertyTO;

    public AddRuleToRulesSystemAction(RulePropertyTO rulePropertyTO) {
        this.rulePropertyTO = rulePropertyTO;
    }

    @Override
    public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {

        SQLRulesSystemDAO sqlRulesSystemDAO = SQLRulesSystemDAOFactory.getDAO();
        SQLRulePropertyDAO sqlRulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();

        //check rulesSystem exist
        if(sqlRulesSystemDAO.exists(dc.getConnection(), rulePropertyTO.getRulesSystemId())){
            // Reached only after the existence check, so no rule property is inserted for a
            // missing system.
            return sqlRulePropertyDAO.create(dc.getConnection(), rulePropertyTO);
        }else{
            // The exception is keyed by the missing rulesSystemId and the RulesSystemTO class
            // name, not by the rule property being added.
            throw new InstanceNotFoundException(rulePropertyTO.getRulesSystemId(), RulesSystemTO.class.getName());
        }

    }

}
