/*
 * Reads the result entries attached to one rule property, outside any transaction, by returning
 * the rule-condition DAO's findResultsByRulePropertyId output directly. FindResultAction performs
 * the same lookup once a rule's preconditions match, but here no matching is done.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO;
import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

public class FindResultsByRulePropertyIdAction implements NonTransactionalPlainAction{

    private Long rulePropertyId;

    public FindResultsByRulePropertyIdAction(Long rulePropertyId) {
        this.rulePropertyId = rulePropertyId;
    }

    @Override
    public Object execute(DataConnection dc) throws InternalErrorException {

        SQLRuleConditionDAO sqlRuleConditionDAO = SQLRuleConditionDAOFactory.getDAO();

        return sqlRuleConditionDAO.findResultsByRulePropertyId(dc.getConnection(), this.rulePropertyId);

    }

}
