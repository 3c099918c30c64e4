/*
 * Swaps a rule property with the one after it in its rules system's ordered list, in one
 * transaction. execute reloads the rule by id, fetches all rules of its system and walks the list
 * to find the rule that follows it. It then exchanges the two position values through three DAO
 * updates. When the rule is last, nothing is written.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

public class MoveDownRuleAction implements TransactionalPlainAction {

    private Long rulePropertyId;

    public MoveDownRuleAction(Long rulePropertyId) {
        this.rulePropertyId = rulePropertyId;
    }

    @Override
    public Object execute(DataConnection dc) throws InternalErrorException, InstanceNotFoundException {

        SQLRulePropertyDAO sqlRulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();

        RulePropertyTO rulePropertyTO = sqlRulePropertyDAO.findById(dc.getConnection(), this.rulePropertyId);

        Collection<RulePropertyTO> rulePropertyTOs =
                sqlRulePropertyDAO.findByRulesSystemId(dc.getConnection(), rulePropertyTO.getRulesSystemId());

        RulePropertyTO nextRulePropertyTO = null;
        boolean found = false;

        // found is set on the target, and the element after it is taken on the following
        // iteration. If the target is last, the loop ends with nextRulePropertyTO still null.
        for (RulePropertyTO foundRulePropertyTO : rulePropertyTOs) {
            if (found) {
                nextRulePropertyTO = foundRulePropertyTO;
                break;
            } else if (foundRulePropertyTO.getRulePropertyId().equals(rulePropertyTO.getRulePropertyId())) {
                found = true;
            }
        }

        if (nextRulePropertyTO != null) {

            int nextPosition = nextRulePropertyTO.getPosition();
            int position = rulePropertyTO.getPosition();

            // The moving rule is first parked at INVALID_RULE_PROPERTY_POSITION, so the neighbour
            // can take its old position before the moving rule takes the neighbour's. No two rules
            // then hold the same position between updates.
            RulePropertyTO parkedRulePropertyTO = new RulePropertyTO(rulePropertyTO.getRulesSystemId(),
                    rulePropertyTO.getRulePropertyId(),
                    RulePropertyTO.INVALID_RULE_PROPERTY_POSITION,
                    rulePropertyTO.getPreConditionTOs(),
                    rulePropertyTO.getResultTOs());

            RulePropertyTO newRulePropertyTO = new RulePropertyTO(rulePropertyTO.getRulesSystemId(),
                    rulePropertyTO.getRulePropertyId(),
                    nextPosition,
                    rulePropertyTO.getPreConditionTOs(),
                    rulePropertyTO.getResultTOs());

            RulePropertyTO newPreviousRulePropertyTO = new RulePropertyTO(nextRulePropertyTO.getRulesSystemId(),
                    nextRulePropertyTO.getRulePropertyId(),
                    position,
                    nextRulePropertyTO.getPreConditionTOs(),
                    nextRulePropertyTO.getResultTOs());

            // Example: rule A at 3 and next rule B at 5. A is parked, B becomes 3, then A becomes
            // 5; the values swap even when positions are not consecutive.
            sqlRulePropertyDAO.update(dc.getConnection(), parkedRulePropertyTO);
            sqlRulePropertyDAO.update(dc.getConnection(), newPreviousRulePropertyTO);
            sqlRulePropertyDAO.update(dc.getConnection(), newRulePropertyTO);

        }


        return null;

    }


}
