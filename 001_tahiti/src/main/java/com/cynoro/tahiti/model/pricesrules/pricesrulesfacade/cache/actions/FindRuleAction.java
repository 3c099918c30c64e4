/*
 * Cache action that fetches one rule by id from the wrapped delegate for
 * CachePricesRulesFacadeDelegate.findRule.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.actions;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRuleAction implements CacheProcessorAction<RuleTO> {

	private PricesRulesFacadeDelegate delegate;

	private Long ruleId;

	public FindRuleAction(PricesRulesFacadeDelegate delegate, Long ruleId) {
		super();
		this.delegate = delegate;
		this.ruleId = ruleId;
	}

	public RuleTO execute() throws InstanceNotFoundException,
			InternalErrorException {

		try {

			return delegate.findRule(ruleId);

		} catch (InstanceNotFoundException infe) {

			// A missing rule becomes null instead of an exception; findRule checks for null and
			// raises InstanceNotFoundException again, while InternalErrorException passes through
			// unchanged.
			return null;

		}

	}

}
