/*
 * Lists the rule properties of one rules system without a transaction via the rule-property DAO's
 * findByRulesSystemId. FindResultAction tries rules in this collection's order, and the move
 * actions use the same order to find neighbours, so it reflects rule priority as stored.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindRulesByRulesSystemAction implements NonTransactionalPlainAction {

    private Long rulesSystemId;

    public FindRulesByRulesSystemAction(Long rulesSystemId) {
        this.rulesSystemId = rulesSystemId;
    }

    @Override
    public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {

        SQLRulePropertyDAO sqlRulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();

        return sqlRulePropertyDAO.findByRulesSystemId(dc.getConnection(), this.rulesSystemId);
    }

}
