/*
 * Cache action that CacheProcessor can run to load every rules collection from the wrapped
 * delegate on behalf of CachePricesRulesFacadeDelegate.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.actions;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllRulesCollectionsOrderByStartValidTimeAction implements
		CacheProcessorAction<Collection<RulesCollectionTO>> {

	private PricesRulesFacadeDelegate delegate;

	public FindAllRulesCollectionsOrderByStartValidTimeAction(
			PricesRulesFacadeDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	public Collection<RulesCollectionTO> execute()
			throws InternalErrorException {

		// Returns the delegate's result as it is, including an empty collection, and lets
		// InternalErrorException pass through.
		return delegate.findAllRulesCollections();

	}

}
