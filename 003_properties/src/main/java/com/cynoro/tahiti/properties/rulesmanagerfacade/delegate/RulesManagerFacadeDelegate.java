/*
 * Operations for keeping rules systems and their ordered rules and for evaluating them: create,
 * find, update and delete a system; add, reorder, delete and look up rules; and resolve a map of
 * input conditions to the results of a matching rule. RulesManagerFacadeDelegateFactory hands out
 * PlainRulesManagerFacadeDelegate, which puts a cache in front of the find operations.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.delegate;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;
import com.cynoro.tahiti.properties.ruleproperty.to.RulePropertyTO;
import com.cynoro.tahiti.properties.rulesmanagerfacade.to.RulesComparator;
import com.cynoro.tahiti.properties.rulessystem.to.RulesSystemTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Map;

public interface RulesManagerFacadeDelegate {

    public RulesSystemTO createRulesSystem(RulesSystemTO rulesSystemTO)
            throws InternalErrorException;

    public RulesSystemTO findRulesSystemByName(String name)
            throws InstanceNotFoundException, InternalErrorException;

    public void updateRulesSystem(RulesSystemTO rulesSystemTO)
            throws InstanceNotFoundException, InternalErrorException;

    public void deleteRulesSystem(Long rulesSystemId)
            throws InstanceNotFoundException, InternalErrorException;

    public void addRuleToRulesSystem(RulePropertyTO rulePropertyTO)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * In PlainRulesManagerFacadeDelegate the rule is looked up before moving, so an unknown id
     * fails with InstanceNotFoundException before the move action runs.
     */
    public void moveUpRule(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException;

    public void moveDownRule(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException;

    public void deleteRuleToRulesSystem(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException;

    public RulePropertyTO findRuleByRulePropertyId(Long rulePropertyId)
            throws InstanceNotFoundException, InternalErrorException;

    public Collection<RulePropertyTO> findRulesByRulesSystem(Long rulesSystemId)
            throws InstanceNotFoundException, InternalErrorException;

    public Collection<RuleConditionTO> findPreconditionsByRulePropertyId(Long rulePropertyId)
            throws InternalErrorException;

    public Collection<RuleConditionTO> findResultsByRulePropertyId(Long rulePropertyId)
            throws InternalErrorException;

    /**
     * Walks the system's rules in the order they are returned and gives the results of the first
     * rule whose preconditions match initConditions; with no match it throws
     * InstanceNotFoundException.
     */
    public Collection<RuleConditionTO> findResult(Long rulesSystemId,
            Map<String, String> initConditions)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Same walk as the other findResult, but rulesComparator alone decides whether each rule's
     * preconditions match.
     */
    public Collection<RuleConditionTO> findResult(Long rulesSystemId,
            Map<String, String> initConditions, RulesComparator rulesComparator)
            throws InstanceNotFoundException, InternalErrorException;

}
