/*
 * Hands out the currency delegate. A caller can pin one instance with setDelegate; otherwise each
 * getDelegate call builds a fresh cached delegate wrapped around a plain one.
 */
package com.cynoro.tahiti.model.business.currencyfacade.delegate;

import com.cynoro.tahiti.model.business.currencyfacade.cache.CacheCurrencyFacadeDelegate;
import com.cynoro.tahiti.model.business.currencyfacade.plain.PlainCurrencyFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

public final class CurrencyFacadeDelegateFactory {

    private static CurrencyFacadeDelegate currencyFacadeDelegate = null;
    
    private CurrencyFacadeDelegateFactory() {
    }

    public static CurrencyFacadeDelegate getDelegate()
            throws InternalErrorException {
        return getDelegate(null);
    }

    public static CurrencyFacadeDelegate getDelegate(FacadeDataSource facadeDataSource)
            throws InternalErrorException {

        // Nothing is stored on this path, so two calls made without setDelegate return two
        // separate wrappers.
        if (currencyFacadeDelegate == null) {
            return new CacheCurrencyFacadeDelegate(
                    new PlainCurrencyFacadeDelegate(facadeDataSource));
        } else {
            return currencyFacadeDelegate;
        }
    }

    /**
     * Passing null restores the default of building a new delegate on each call.
     */
    public static void setDelegate(CurrencyFacadeDelegate currencyFacadeDelegate) {
        CurrencyFacadeDelegateFactory.currencyFacadeDelegate = currencyFacadeDelegate;
    }
}
