/*
 * Loads the full currency collection from the wrapped delegate when CacheCurrencyFacadeDelegate
 * passes this action to CacheProcessor. It keeps no state beyond that delegate.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache.actions;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllCurrenciesAction implements
        CacheProcessorAction<Collection<CurrencyTO>> {

    private CurrencyFacadeDelegate delegate;
    
    public FindAllCurrenciesAction(CurrencyFacadeDelegate delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public Collection<CurrencyTO> execute() throws InternalErrorException {
        // Exceptions from the delegate propagate to CacheProcessor.
        return delegate.findAllCurrencies();
    }
}
