/*
 * Fetches one minimal asset by its id and locales through the assets facade delegate.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;
import java.util.Locale;

public class FindMinimalAssetByAssetIdAction {

	private String assetId;
	private List<Locale> locales;

	public FindMinimalAssetByAssetIdAction(String assetId, List<Locale> locales) {

		this.assetId = assetId;
		this.locales = locales;
	}
	
	/**
	 * The delegate is obtained on each call. InstanceNotFoundException and InternalErrorException
	 * from the lookup go unchanged to the caller.
	 */
	public MinimalAssetTO execute ()
		throws InstanceNotFoundException, InternalErrorException {
		
		AssetsFacadeDelegate assetsFacadeDelegate =
			AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

		return assetsFacadeDelegate.findMinimalAssetByAssetId(assetId, locales);
	}
}
