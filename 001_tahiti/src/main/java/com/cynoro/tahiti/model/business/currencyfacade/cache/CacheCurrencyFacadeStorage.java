/*
 * Holds, as a lazily created singleton, the four caches used by the caching currency decorator:
 * the full list, lookups by id and by visual name, and the default currency. The decorator reads
 * through the getters and calls a refresh method after each successful write. Every refresh clears
 * the list, by-name and default caches and asks the product and package delegates to refresh
 * theirs. The variants differ only in how much of the by-id cache they drop.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.packagefacade.delegate.PackageFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.productfacade.delegate.ProductFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class CacheCurrencyFacadeStorage {
    
    /**
     * Created on the first getInstance call; the method is synchronized so concurrent first calls
     * produce one instance. The public constructor still allows separate instances with their own
     * caches.
     */
    private static CacheCurrencyFacadeStorage instance;
    
    private MapCache<Collection<CurrencyTO>> currencies;
    private MapCache<CurrencyTO> currenciesById;
    private MapCache<CurrencyTO> currenciesByVisualName;
    private MapCache<CurrencyTO> defaultCurrency;

    public CacheCurrencyFacadeStorage() {
        initMaps();
    }

    public static synchronized CacheCurrencyFacadeStorage getInstance() {
        if (instance == null) {
            instance = new CacheCurrencyFacadeStorage();
        }
        return instance;
    }
    
    private void initMaps() {
        
        // The second argument is 1 for the two caches read under a single fixed key, and
        // NUM_CURRENCIES for the per-currency caches.
        currencies = new MapCache<Collection<CurrencyTO>>(
                "CurrencyFacadeDelegate/currencies", 1,
                Constants.CACHE_TIMEOUT);

        currenciesById = new MapCache<CurrencyTO>(
                "CurrencyFacadeDelegate-currenciesById",
                Constants.NUM_CURRENCIES, Constants.CACHE_TIMEOUT);
        
        currenciesByVisualName = new MapCache<CurrencyTO>(
                "CurrencyFacadeDelegate/currenciesByVisualName",
                Constants.NUM_CURRENCIES, Constants.CACHE_TIMEOUT);

        defaultCurrency = new MapCache<CurrencyTO>(
        		"CurrencyFacadeDelegate/defaultCurrency", 1, Constants.CACHE_TIMEOUT);
    }

    public MapCache<Collection<CurrencyTO>> getCurrencies() {
        return currencies;
    }

    public MapCache<CurrencyTO> getCurrenciesById() {
        return currenciesById;
    }

    public MapCache<CurrencyTO> getCurrenciesByVisualName() {
        return currenciesByVisualName;
    }
    
    public MapCache<CurrencyTO> getDefaultCurrency() {
        return defaultCurrency;
    }

    /**
     * Full refresh, which also drops every by-id entry.
     */
    public void refreshCurrencies() {
        refreshCurrenciesList();
        
        currenciesById.clear();
    }
    
    public void refreshCurrencies(Long currencyId) {
        refreshCurrenciesList();
        
        // The key form matches the one findCurrencyById uses; a null id throws
        // NullPointerException after the list caches have already been cleared.
        currenciesById.remove(currencyId.toString());
    }
    
    public void refreshCurrenciesList() {
        currencies.clear();
        // Cleared in full because callers pass at most an id, so name-keyed entries cannot be
        // located one by one.
        this.currenciesByVisualName.clear();
        this.defaultCurrency.clear();

        // Refresh related package/product facades
        try {
            // An InternalErrorException is swallowed, so the currency caches stay cleared and the
            // caller sees no failure. If the product refresh throws, the package refresh is
            // skipped.
            ProductFacadeDelegateFactory.getDelegate().refreshCache();
            PackageFacadeDelegateFactory.getDelegate().refreshCache();
        } catch (InternalErrorException e) {
            // ignored
        }
        
    }
    
}
