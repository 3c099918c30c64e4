/*
 * Adapts the delegate's current-visualization-by-account lookup to CacheProcessorAction, binding
 * the account id at construction.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCurrentAdvertisingByAccountIdAction implements CacheProcessorAction<CurrentAdvertisingVisualizationTO> {
	
	private AdvertisingFacadeDelegate delegate;
	/**
	 * Fixed for the life of the action; execute() passes it to the delegate as given, null
	 * included, with no check here.
	 */
	private Long accountId;
	
	public FindCurrentAdvertisingByAccountIdAction(AdvertisingFacadeDelegate delegate, Long accountId) {
		
		this.delegate = delegate;
		this.accountId = accountId;
	}

	@Override
	public CurrentAdvertisingVisualizationTO execute() throws InternalErrorException {
		
		// The result and any InternalErrorException come straight from the delegate.
		return this.delegate.findCurrentAdvertisingByAccountId(accountId);
	}

}
