/*
 * Loads a single rule property by its id without a transaction and returns the rule-property DAO's
 * findById result. execute passes on whatever InstanceNotFoundException findById throws. The move
 * actions begin with the same findById call before reordering.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRulesByRulePropertyIdAction implements NonTransactionalPlainAction {

    private Long rulePropertyId;

    public FindRulesByRulePropertyIdAction(Long rulePropertyId) {
        this.rulePropertyId = rulePropertyId;
    }

    @Override
    public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {

        SQLRulePropertyDAO sqlRulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();

        return sqlRulePropertyDAO.findById(dc.getConnection(), this.rulePropertyId);
    }

}
