/*
 * Decorates another CurrencyFacadeDelegate with caching. Each read builds an action that calls the
 * wrapped delegate, picks a string key, and hands both to CacheProcessor.process along with one of
 * the caches held by the shared storage singleton. Each write calls the wrapped delegate first and
 * only then invalidates storage, so a failed write leaves the caches untouched. Every instance
 * shares the same caches through the singleton. Checked exceptions the interface declares are
 * rethrown as-is, and any other exception is wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.business.currencyfacade.cache;

import com.cynoro.tahiti.model.business.currency.to.CurrencyTO;
import com.cynoro.tahiti.model.business.currencyfacade.cache.actions.FindAllCurrenciesAction;
import com.cynoro.tahiti.model.business.currencyfacade.cache.actions.FindCurrencyByIdAction;
import com.cynoro.tahiti.model.business.currencyfacade.cache.actions.FindCurrencyByVisualNameAction;
import com.cynoro.tahiti.model.business.currencyfacade.cache.actions.FindDefaultCurrencyAction;
import com.cynoro.tahiti.model.business.currencyfacade.delegate.CurrencyFacadeDelegate;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.RequiredFieldException;

import java.util.Collection;

public class CacheCurrencyFacadeDelegate implements CurrencyFacadeDelegate {

    private CurrencyFacadeDelegate delegate;
    private CacheCurrencyFacadeStorage storage;
    
    public CacheCurrencyFacadeDelegate(CurrencyFacadeDelegate delegate) {
        this.delegate = delegate;
        
        // Taken from the singleton, so invalidations made through any decorator instance are seen
        // by all of them.
        storage = CacheCurrencyFacadeStorage.getInstance();
    }

    @Override
    public CurrencyTO createCurrency(CurrencyTO currencyTO)
            throws RequiredFieldException, DuplicateInstanceException,
            InternalErrorException {
        CurrencyTO createdCurrencyTO = delegate.createCurrency(currencyTO);

        // Clears the list, by-name and default caches but keeps by-id entries.
        storage.refreshCurrenciesList();
        
        return createdCurrencyTO;
    }

  //@decorates CurrencyFacadeDelegate#findCurrencyById (cache)
    @Override
    public CurrencyTO findCurrencyById(Long currencyId)
            throws InstanceNotFoundException, InternalErrorException {

        // Created on every call, and it captures the wrapped delegate rather than this decorator,
        // so running it does not re-enter the cache.
        FindCurrencyByIdAction action =
                new FindCurrencyByIdAction(delegate,currencyId);

        // The key is the decimal string of the id, so 69 becomes "69", the same form
        // storage.refreshCurrencies(Long) removes. A null id throws NullPointerException here,
        // before the try, so it is not wrapped.
        String key = currencyId.toString();
        
        try {
            // The specific catches come before the Exception clause so that declared exceptions
            // reach the caller unwrapped.
            return CacheProcessor.process(storage.getCurrenciesById(), key, action, null);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
    
  //@decorates CurrencyFacadeDelegate#findCurrencyByVisualName (cache)
    @Override
    public CurrencyTO findCurrencyByVisualName(String visualName)
            throws InstanceNotFoundException, InternalErrorException {

        FindCurrencyByVisualNameAction action =
                new FindCurrencyByVisualNameAction(delegate,visualName);

        // A null name throws NullPointerException here, outside the try block.
        String key = visualName.toString();
        
        try {
            return CacheProcessor.process(storage.getCurrenciesByVisualName(), key, action, null);
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
    
  //@decorates CurrencyFacadeDelegate#findAllCurrencies (cache)
    @Override
    public Collection<CurrencyTO> findAllCurrencies()
            throws InternalErrorException {
        
        FindAllCurrenciesAction action = new FindAllCurrenciesAction(delegate);
        
        // The whole collection lives under one fixed key.
        String key = Constants.CACHE_KEY_ONE_ELEMENT;
        
        try {
            return CacheProcessor.process(storage.getCurrencies(), key, action, null);
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateCurrency(CurrencyTO currencyTO)
            throws InstanceNotFoundException, DuplicateInstanceException,
            RequiredFieldException, InternalErrorException {

        delegate.updateCurrency(currencyTO);
        
        // Removes only this id's by-id entry, but clears every name-keyed entry because the name
        // may have changed.
        storage.refreshCurrencies(currencyTO.getCurrencyId());

    }

    @Override
    public void deleteCurrency(Long currencyId)
            throws InstanceNotFoundException, InternalErrorException {

        delegate.deleteCurrency(currencyId);
        
        // Same invalidation as an update, run only after the delete succeeds.
        storage.refreshCurrencies(currencyId);
    }

    @Override
    public void deleteAllCurrencies() throws InternalErrorException {

        delegate.deleteAllCurrencies();
        
        // Also clears every by-id entry, since any cached currency may now be gone.
        storage.refreshCurrencies();
    }
    
  //@decorates CurrencyFacadeDelegate#findDefaultCurrency (cache)
    @Override
    public CurrencyTO findDefaultCurrency()
            throws InstanceNotFoundException, InternalErrorException {

        FindDefaultCurrencyAction action =
                new FindDefaultCurrencyAction(delegate);

        String key = Constants.CACHE_KEY_ONE_ELEMENT;
        
        try {
        	// FindDefaultCurrencyAction turns not-found into null, so null arrives here and is
        	// turned back into InstanceNotFoundException with "default" as the identifier.
        	CurrencyTO result = CacheProcessor.process(storage.getDefaultCurrency(), key, action, null);
        	
        	if(result==null) {
        		throw new InstanceNotFoundException("default",
        				CurrencyTO.class.getName());
        	}
        	
            return result;
            
        } catch (InstanceNotFoundException e) {
            throw e;
        } catch (InternalErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
