/*
 * Evaluates a rules system against a map of input conditions and returns the results of the first
 * rule whose preconditions match. execute loads the system's rule properties in the order the DAO
 * returns them and fetches each rule's preconditions. It tests them with the supplied
 * RulesComparator or, if none was given, with the private match method. The first hit returns that
 * rule's results from findResultsByRulePropertyId. When no rule matches, including when the system
 * has no rules, an InstanceNotFoundException keyed by the rules system id is thrown.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.plain.actions;

import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAO;
import com.cynoro.tahiti.properties.rulecondition.dao.SQLRuleConditionDAOFactory;
import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAO;
import com.cynoro.tahiti.properties.ruleproperty.dao.SQLRulePropertyDAOFactory;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.tahiti.properties.rulesmanagerfacade.to.RulesComparator;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;
import java.util.Map;

public class FindResultAction implements NonTransactionalPlainAction {

    private Long rulesSystemId;
    private Map<String, String> initConditions;
    /**
     * When null, execute falls back to the private match method; the two-argument constructor
     * always leaves it null.
     */
    private RulesComparator rulesComparator;

    public FindResultAction(Long rulesSystemId, Map<String, String> initConditions) {
        this.rulesSystemId = rulesSystemId;
        this.initConditions = initConditions;
        this.rulesComparator = null;
    }

    public FindResultAction(Long rulesSystemId, Map<String, String> initConditions, RulesComparator rulesComparator) {
        this.rulesSystemId = rulesSystemId;
        this.initConditions = initConditions;
        this.rulesComparator = rulesComparator;
    }

    @Override
    public Object execute(DataConnection dc) throws InstanceNotFoundException, InternalErrorException {

        SQLRulePropertyDAO sqlRulePropertyDAO = SQLRulePropertyDAOFactory.getDAO();
        SQLRuleConditionDAO sqlRuleConditionDAO = SQLRuleConditionDAOFactory.getDAO();

        Collection<RulePropertyTO> rulePropertyTOs = sqlRulePropertyDAO.findByRulesSystemId(dc.getConnection(),
                this.rulesSystemId);

        // List order decides priority: the loop returns on the first match, so an earlier, broader
        // rule hides later ones.
        for(RulePropertyTO rulePropertyTO : rulePropertyTOs){
            Collection<RuleConditionTO> rulePreConditionTOs =
                    sqlRuleConditionDAO.findPreconditionsByRulePropertyId(dc.getConnection(),
                            rulePropertyTO.getRulePropertyId());

            if(rulesComparator != null){
                if(rulesComparator.match(rulePreConditionTOs, this.initConditions)){
                    return sqlRuleConditionDAO.
                            findResultsByRulePropertyId(dc.getConnection(),
                                    rulePropertyTO.getRulePropertyId());
                }
            }else{
                if(match(rulePreConditionTOs, this.initConditions)){
                    return sqlRuleConditionDAO.
                            findResultsByRulePropertyId(dc.getConnection(),
                                    rulePropertyTO.getRulePropertyId());
                }
            }

        }

        throw new InstanceNotFoundException(this.rulesSystemId,
                RuleConditionTO.class.getName());

    }

    /**
     * A rule matches when every precondition with a non-null value equals the input under the same
     * name. Null-valued preconditions act as wildcards, and input keys that no precondition names
     * are ignored. Example: {country=ES, tier=null} matches {country=ES, lang=en} but not
     * {country=FR}. A key missing from the input yields null, which fails the equals. An empty
     * precondition list matches anything.
     */
    private boolean match(Collection<RuleConditionTO> foundPreConditionTOs,
                          Map<String, String> initConditions){


        for(RuleConditionTO ruleConditionTO : foundPreConditionTOs){

            String name = ruleConditionTO.getName();
            Object value = ruleConditionTO.getValue();

            if(value != null){

                Object initValue = initConditions.get(name);

                if(!value.equals(initValue)){
                    return false;
                }
            }

        }

        return true;

    }

}
