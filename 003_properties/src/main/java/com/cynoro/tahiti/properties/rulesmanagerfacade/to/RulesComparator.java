/*
 * Abstract test that decides whether a collection of rule conditions matches a map of string
 * inputs.
 */
package com.cynoro.tahiti.properties.rulesmanagerfacade.to;

import com.cynoro.tahiti.properties.rulecondition.to.RuleConditionTO;

import java.util.Collection;
import java.util.Map;

public  abstract class RulesComparator {
	
	public abstract boolean match(Collection<RuleConditionTO> conditions, Map<String, String> input );

}
