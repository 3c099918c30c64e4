/*
 * Cache action that loads the rules of one named collection from the wrapped delegate. It holds
 * the delegate and the name given at construction, so that CachePricesRulesFacadeDelegate can
 * store the result under that name.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.actions;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindRulesByRulesCollectionNameOrderByPositionAction implements
		CacheProcessorAction<Collection<RuleTO>> {

	private PricesRulesFacadeDelegate delegate;

	private String rulesCollectionName;

	public FindRulesByRulesCollectionNameOrderByPositionAction(
			PricesRulesFacadeDelegate delegate, String rulesCollectionName) {
		super();
		this.delegate = delegate;
		this.rulesCollectionName = rulesCollectionName;
	}

	public Collection<RuleTO> execute() throws InternalErrorException {

		// The name is passed on unchanged, and an InternalErrorException from the delegate
		// propagates to the caller of execute.
		return delegate
				.findRulesByRulesCollectionNameOrderByPosition(rulesCollectionName);

	}

}
