/*
 * Removes one rule property by id inside a transaction, delegating entirely to the rule-property
 * DAO's remove. Unlike adding a rule, it does not look up the rules system first. Any
 * InstanceNotFoundException from remove passes straight to the caller.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class DeleteRuleToRulesSystemAction implements TransactionalPlainAction {

    private Long rulePropertyId;

    public DeleteRuleToRulesSystemAction(Long rulePropertyId) {
        this.rulePropertyId = rulePropertyId;
    }

    @Override
    public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {

        SQLRulePropertyDAO sqlRulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();

        sqlRulePropertyDAO.remove(dc.getConnection(), this.rulePropertyId);

        // Success is signalled only by the absence of an exception.
        return null;

    }

}
