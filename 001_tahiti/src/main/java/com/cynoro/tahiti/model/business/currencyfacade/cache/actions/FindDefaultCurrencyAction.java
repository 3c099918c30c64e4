/*
 * Fetches the default currency from the wrapped delegate and reports its absence as null instead
 * of an exception. CacheCurrencyFacadeDelegate relies on that by turning a null result back into
 * InstanceNotFoundException.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache.actions;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDefaultCurrencyAction implements
	CacheProcessorAction<CurrencyTO> {
	
	private CurrencyFacadeDelegate delegate;
	
	public FindDefaultCurrencyAction(CurrencyFacadeDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public CurrencyTO execute() throws InstanceNotFoundException,
	InternalErrorException {
		// Only not-found is mapped to null; InternalErrorException still propagates to
		// CacheProcessor.
		try {
			return delegate.findDefaultCurrency();
		} catch (InstanceNotFoundException infe) {
			// null represents not found.
			return null;
		}
	}
}
