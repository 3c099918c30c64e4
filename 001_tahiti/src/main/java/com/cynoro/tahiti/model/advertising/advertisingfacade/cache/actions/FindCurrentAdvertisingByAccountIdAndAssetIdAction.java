/*
 * Adapts the delegate's lookup by account and asset to CacheProcessorAction, binding both keys at
 * construction.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions;

import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCurrentAdvertisingByAccountIdAndAssetIdAction implements CacheProcessorAction<CurrentAdvertisingVisualizationTO> {
	
	private AdvertisingFacadeDelegate delegate;
	private Long accountId;
	/**
	 * Both keys are kept as given, with no null or format check, and passed to the delegate in the
	 * order account id, then asset id.
	 */
	private String assetId;
	
	public FindCurrentAdvertisingByAccountIdAndAssetIdAction(AdvertisingFacadeDelegate delegate, Long accountId, String assetId) {
		
		this.delegate = delegate;
		this.accountId = accountId;
		this.assetId = assetId;
	}

	@Override
	public CurrentAdvertisingVisualizationTO execute() throws InternalErrorException {
		
		// Each call reaches the delegate; its result or InternalErrorException is returned or
		// thrown unchanged.
		return this.delegate.findCurrentAdvertisingByAccountIdAndAssetId(accountId, assetId);
	}

}
