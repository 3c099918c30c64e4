/*
 * Holds one process-wide PricesRulesFacadeDelegate and creates a cache-wrapped plain delegate
 * lazily on the first request.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.cache.CachePricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.PlainPricesRulesFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class PricesRulesFacadeDelegateFactory {

    private static PricesRulesFacadeDelegate pricesRulesFacadeDelegate = null;

    private PricesRulesFacadeDelegateFactory() {
    }

    /**
     * Both accessors synchronize on the class, so concurrent first calls create only one default
     * instance.
     */
    public static synchronized PricesRulesFacadeDelegate getDelegate() throws InternalErrorException {
        if (pricesRulesFacadeDelegate == null) {
            pricesRulesFacadeDelegate = new CachePricesRulesFacadeDelegate(new PlainPricesRulesFacadeDelegate());
        }
        return pricesRulesFacadeDelegate;
    }

    /**
     * Replaces the shared delegate for every later getDelegate caller; passing null makes the next
     * getDelegate build a fresh default.
     */
    public static synchronized void setDelegate(PricesRulesFacadeDelegate delegate) {
        pricesRulesFacadeDelegate = delegate;
    }
}
