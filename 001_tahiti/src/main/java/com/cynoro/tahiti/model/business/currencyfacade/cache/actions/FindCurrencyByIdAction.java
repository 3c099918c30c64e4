/*
 * Fetches one currency by id from the wrapped delegate when
 * CacheCurrencyFacadeDelegate.findCurrencyById passes this action to CacheProcessor. The id is
 * captured at construction.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache.actions;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCurrencyByIdAction implements
CacheProcessorAction<CurrencyTO> {

    private CurrencyFacadeDelegate delegate;
    private Long currencyId;
    
    public FindCurrencyByIdAction(CurrencyFacadeDelegate delegate,Long currencyId) {
        this.delegate = delegate;
        this.currencyId = currencyId;
    }

    @Override
    public CurrencyTO execute() throws InstanceNotFoundException,
            InternalErrorException {
        // Declared exceptions, including not-found, pass straight to CacheProcessor.
        return delegate.findCurrencyById(currencyId);
    }
}
