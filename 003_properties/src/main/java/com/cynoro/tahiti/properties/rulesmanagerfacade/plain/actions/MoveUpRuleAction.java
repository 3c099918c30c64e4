/*
 * Swaps a rule property with the one before it in its rules system's ordered list, in one
 * transaction. execute reloads the rule, fetches all rules of its system and remembers the last
 * element seen before reaching the rule. It then exchanges the two position values via three DAO
 * updates. If the rule is first, nothing is written.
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

public class MoveUpRuleAction implements TransactionalPlainAction{

    private Long rulePropertyId;

    public MoveUpRuleAction(Long rulePropertyId) {
        this.rulePropertyId = rulePropertyId;
    }

    @Override
    public Object execute(DataConnection dc) throws InternalErrorException, InstanceNotFoundException {

        SQLRulePropertyDAO sqlRulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();

        RulePropertyTO rulePropertyTO = sqlRulePropertyDAO.findById(dc.getConnection(), this.rulePropertyId);

        Collection<RulePropertyTO> rulePropertyTOs =
                sqlRulePropertyDAO.findByRulesSystemId(dc.getConnection(), rulePropertyTO.getRulesSystemId());

        RulePropertyTO previousRulePropertyTO = null;

        // previousRulePropertyTO trails one step behind the loop. Breaking at the target leaves it
        // holding the immediate predecessor, or null when the target comes first.
        for(RulePropertyTO foundRulePropertyTO : rulePropertyTOs){
            if(foundRulePropertyTO.getRulePropertyId().equals(rulePropertyTO.getRulePropertyId())){
                break;
            } else {
                previousRulePropertyTO = foundRulePropertyTO;
            }

        }

        if(previousRulePropertyTO != null){

            int previousPosition = previousRulePropertyTO.getPosition();
            int position = rulePropertyTO.getPosition();

            // Parking the moving rule at INVALID_RULE_PROPERTY_POSITION frees its slot, so the
            // predecessor can be written with that position before the moving rule takes the
            // predecessor's.
            RulePropertyTO parkedRulePropertyTO = new RulePropertyTO(rulePropertyTO.getRulesSystemId(),
                    rulePropertyTO.getRulePropertyId(),
                    RulePropertyTO.INVALID_RULE_PROPERTY_POSITION,
                    rulePropertyTO.getPreConditionTOs(),
                    rulePropertyTO.getResultTOs());

            RulePropertyTO newRulePropertyTO = new RulePropertyTO(rulePropertyTO.getRulesSystemId(),
                    rulePropertyTO.getRulePropertyId(),
                    previousPosition,
                    rulePropertyTO.getPreConditionTOs(),
                    rulePropertyTO.getResultTOs());

            RulePropertyTO newPreviousRulePropertyTO = new RulePropertyTO(previousRulePropertyTO.getRulesSystemId(),
                    previousRulePropertyTO.getRulePropertyId(),
                    position,
                    previousRulePropertyTO.getPreConditionTOs(),
                    previousRulePropertyTO.getResultTOs());

            // Example: predecessor P at 2 and rule R at 4. R is parked, P becomes 4, then R
            // becomes 2.
            sqlRulePropertyDAO.update(dc.getConnection(), parkedRulePropertyTO);
            sqlRulePropertyDAO.update(dc.getConnection(), newPreviousRulePropertyTO);
            sqlRulePropertyDAO.update(dc.getConnection(), newRulePropertyTO);

        }

        return null;

    }

}
