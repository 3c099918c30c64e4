/*
 * Fetches one currency by visual name from the wrapped delegate when
 * CacheCurrencyFacadeDelegate.findCurrencyByVisualName passes this action to CacheProcessor. The
 * name is captured at construction.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache.actions;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCurrencyByVisualNameAction implements
CacheProcessorAction<CurrencyTO> {

	private CurrencyFacadeDelegate delegate;
	private String visualName;

	public FindCurrencyByVisualNameAction(CurrencyFacadeDelegate delegate, String visualName) {
		this.delegate = delegate;
		this.visualName = visualName;
	}

	@Override
	public CurrencyTO execute() throws InstanceNotFoundException,
	InternalErrorException {
		// Declared exceptions pass to CacheProcessor unchanged.
		return delegate.findCurrencyByVisualName(visualName);
	}
}
