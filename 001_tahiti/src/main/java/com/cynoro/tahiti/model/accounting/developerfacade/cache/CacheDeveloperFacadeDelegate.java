/*
 * Answers developer-existence checks by passing the shared developers map from the singleton
 * storage, keyed by the application id, to CacheProcessor together with an action that calls the
 * wrapped delegate when the processor runs it.
 */
package com.cynoro.tahiti.model.accounting.developerfacade.cache;

import com.cynoro.tahiti.model.accounting.developerfacade.cache.actions.ExistsDelevolperAction;
import com.cynoro.tahiti.model.accounting.developerfacade.delegate.DeveloperFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InternalErrorException;

public class CacheDeveloperFacadeDelegate implements DeveloperFacadeDelegate {

	private DeveloperFacadeDelegate delegate;
	private CacheDeveloperFacadeStorage storage;

	public CacheDeveloperFacadeDelegate(DeveloperFacadeDelegate delegate) {
		super();
		this.delegate = delegate;
		this.storage = CacheDeveloperFacadeStorage.getInstance();
	}

	public boolean existsDelevolper(String appId) throws InternalErrorException {
		ExistsDelevolperAction action = 
		 new ExistsDelevolperAction(
		  delegate, 
		  appId);
		
		String key = appId;
			
		try {

			return CacheProcessor.process(
			 storage.getDevelopers(), 
			 key, 
			 action, 
			 null);
			
		} catch (InternalErrorException iEE) {
			// Errors other than InternalErrorException raised inside the cache processing are
			// wrapped, so callers only ever see InternalErrorException.
			throw iEE;
		} catch (Exception e) {
			throw new InternalErrorException(e);
		}
		
	}

	
}
