/*
 * Wraps another AdvertisingFacadeDelegate and serves its read calls through CacheProcessor, using
 * one area of CacheAdvertisingFacadeStorage for each query. Each cached read builds an action
 * object that holds the wrapped delegate and the call's arguments. It derives a string key from
 * those arguments and passes key, action and the matching storage area to CacheProcessor.process.
 * Write calls go to the delegate first and only then drop the cache entries they can change, so a
 * write that throws leaves the cache as it was. Any failure other than InternalErrorException is
 * wrapped in one, so cached reads surface only that checked exception.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.advertising.advertisingconfig.to.AdvertisingConfigTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions.FindAdvertisingConfigAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions.FindAdvertisingMediaByTypeAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions.FindAdvertisingMetadataServerAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions.FindAdvertisingTagNodeByTagNodeIdOrNullAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions.FindAllAdvertisingMediaDetailsAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions.FindCurrentAdvertisingByAccountIdAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.cache.actions.FindCurrentAdvertisingByAccountIdAndAssetIdAction;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.to.AdvertisingMediaTypeDetailsTO;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.tahiti.model.advertising.advertisingmedia.to.AdvertisingMediaTO;
import com.cynoro.tahiti.model.advertising.advertisingtagtreenode.to.AdvertisingTagTreeNodeTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.AdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.advertisingvisualization.to.CurrentAdvertisingVisualizationTO;
import com.cynoro.tahiti.model.advertising.util.AdvertisingTypeEnum;
import com.cynoro.tahiti.model.util.constants.Constants;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 *	An AdvertisingFacadeDelegate with cache
 *	
 */
public class CacheAdvertisingFacadeDelegate implements AdvertisingFacadeDelegate {

	/**
	 * The wrapped facade that does the real work; every action and every pass-through call ends up
	 * here.
	 */
	private AdvertisingFacadeDelegate delegate;
	/**
	 * Holds the cache areas this class reads and invalidates; it is taken from
	 * CacheAdvertisingFacadeStorage.getInstance() when the object is built.
	 */
	private CacheAdvertisingFacadeStorage storage;
	
	public CacheAdvertisingFacadeDelegate(final AdvertisingFacadeDelegate delegate) {
		
		this.delegate = delegate;
		this.storage = CacheAdvertisingFacadeStorage.getInstance();
	}
	
	/**
	 * No caching
	 */
	@Override
	public void initAdvertisingMetadataServer() throws InternalErrorException {

		// Only forwards the call; no cache area is cleared here.
		this.delegate.initAdvertisingMetadataServer();
	}
	
	/**
	 * Cache must be reloaded
	 */
	@Override
	public void updateAdvertisingMedatataServer(final AdvertisingMetadataServerTO advertisingMetadataServerTO) throws InternalErrorException {
		
		// The delegate runs before the clear, so a failed update keeps the cached metadata server
		// entry.
		this.delegate.updateAdvertisingMedatataServer(advertisingMetadataServerTO);
		
		// Need to clean the cache
		this.storage.getAdvertisingMetadataServer().clear();		
	}
	
	/**
	 * AdvertisingConfig is cached
	 */
	@Override
	public AdvertisingConfigTO findAdvertisingConfig() throws InternalErrorException {

		final FindAdvertisingConfigAction action = new FindAdvertisingConfigAction(this.delegate);
		// The config is a single record, so it uses a fixed key instead of one derived from
		// arguments.
		final String key = Constants.CACHE_KEY_ONE_ELEMENT;
		
		try {
			
			return CacheProcessor.process(this.storage.getAdvertisingConfig(), key, action, null);
		}
		catch(InternalErrorException e) {
			
			// Rethrown unchanged so it is not wrapped twice; any other exception from the
			// processor or action is wrapped below.
			throw e;
		}
		catch(Exception e) {
			
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Cache must be reloaded
	 */
	@Override
	public void updateAdvertisingConfig(final AdvertisingConfigTO advertisingConfigTO) throws InternalErrorException {

		this.delegate.updateAdvertisingConfig(advertisingConfigTO);
		
		// Need to clean the cache
		this.storage.getAdvertisingConfig().clear();
	}
	
	/**
	 * CurrentAdvertisingVisualizationTO by accountId are cached
	 */
	@Override
	public CurrentAdvertisingVisualizationTO findCurrentAdvertisingByAccountId(final Long accountId) throws InternalErrorException {

		final FindCurrentAdvertisingByAccountIdAction action = new FindCurrentAdvertisingByAccountIdAction(this.delegate, accountId);
		// The key is the decimal account id, so 42 gives "42". A null accountId throws
		// NullPointerException here, before the cache is consulted.
		final String key = accountId.toString();
		
		try {
			
			return CacheProcessor.process(this.storage.getCurrentAdvertisingByAccountId(), key, action, null);
		}
		catch(InternalErrorException e) {
			
			throw e;
		}
		catch(Exception e) {
			
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * CurrentAdvertisingVisualizationTO  by accountId and assetId are cached
	 */
	@Override
	public CurrentAdvertisingVisualizationTO findCurrentAdvertisingByAccountIdAndAssetId(final Long accountId, final String assetId) throws InternalErrorException {
		
		final FindCurrentAdvertisingByAccountIdAndAssetIdAction action = new FindCurrentAdvertisingByAccountIdAndAssetIdAction(this.delegate, accountId, assetId);
		// The key joins the account id and asset id with "|", so account 42 and asset "a7" give
		// "42|a7". notifyPlayAdvertising relies on this prefix form to drop all entries of one
		// account.
		final String key = new StringBuilder(accountId.toString()).append("|").append(assetId).toString();
		
		try {
			
			return CacheProcessor.process(this.storage.getCurrentAdvertisingByAccountIdAndAssetId(), key, action, null);
		}
		catch(InternalErrorException e) {
			
			throw e;
		}
		catch(Exception e) {
			
			throw new InternalErrorException(e);
		}
	}

	/**
	 * Cache must be reloaded
	 */
	@Override
	public void notifyPlayAdvertising(final AdvertisingVisualizationTO visualizationTO) throws InternalErrorException {
		
		// The delegate call comes first; this account's per-account and per-asset entries are
		// dropped only if it returns normally.
		this.delegate.notifyPlayAdvertising(visualizationTO);
		
		// Need to clean cache
		this.storage.getCurrentAdvertisingByAccountId().remove(visualizationTO.getAccountId().toString());
		// Per-asset keys for this account start with the account id followed by "|", as in "42|".
		// That literal prefix, quoted and anchored at the start of the key, is passed here.
		this.storage.getCurrentAdvertisingByAccountIdAndAssetId().removeByRegExp("^" + Pattern.quote(visualizationTO.getAccountId() + "|"));
	}
	
	/**
	 * AdvertisingMedia must be cached
	 */
	@Override
	public Collection<AdvertisingMediaTO> findAdvertisingMediaByType(final AdvertisingTypeEnum type) throws InternalErrorException {
		
		final FindAdvertisingMediaByTypeAction action = new FindAdvertisingMediaByTypeAction(this.delegate, type);
		// There is one entry per advertising type, keyed by the enum's toString. A null type
		// throws NullPointerException before caching.
		final String key = type.toString();
		
		try {
			
			// The cast turns the processor's result into the declared collection type.
			return (Collection) CacheProcessor.process(this.storage.getAdvertisingMediaByType(), key, action, null);
		}
		catch(InternalErrorException e) {
			
			throw e;
		}
		catch(Exception e) {
			
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Cache must be reloaded
	 */
	@Override
	public void removeAdvertisingMediaByAssetId(final Collection<String> assetIds) throws InternalErrorException {

		// Removing media can change results in any cached query, so cleanAll empties every area
		// instead of removing single keys.
		this.delegate.removeAdvertisingMediaByAssetId(assetIds);
		
		// Need to clean cache
		this.storage.cleanAll();
	}
	
	/**
	 * Cache must be reloaded
	 */
	@Override
	public void removeAdvertisingMediaByAssetId(final String assetId) throws InternalErrorException {

		// Applies the same full invalidation as the collection overload, for a single asset id.
		this.delegate.removeAdvertisingMediaByAssetId(assetId);
		
		// Need to clean cache
		this.storage.cleanAll();		
	}	

	@Override
	public Collection<AdvertisingMediaTypeDetailsTO> findAllAdvertisingMediaDetails() throws InternalErrorException {

		final FindAllAdvertisingMediaDetailsAction action = new FindAllAdvertisingMediaDetailsAction(this.delegate);
		// Uses a fixed key because the whole media details list is cached as one entry.
		final String key = Constants.CACHE_KEY_ONE_ELEMENT;
		
		try {
			
			return (Collection) CacheProcessor.process(this.storage.getAllAdvertisingMediaDetails(), key, action, null);
		}
		catch(InternalErrorException e) {
			
			throw e;
		}
		catch(Exception e) {
			
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void updateAdvertisingMediaDetails(final Collection<AdvertisingMediaTypeDetailsTO> advertisingMediaTypeDetailsTOs) throws InstanceNotFoundException, InternalErrorException {

		// Afterwards only the three areas built from media details are cleared; config, metadata
		// server and current-advertising entries are kept.
		this.delegate.updateAdvertisingMediaDetails(advertisingMediaTypeDetailsTOs);
		
		// Need to clean cache
		this.storage.getAdvertisingMediaByType().clear();
		this.storage.getAdvertisingTagNodeByTagNodeIdOrNull().clear();
		this.storage.getAllAdvertisingMediaDetails().clear();
	}
	
	/**
	 * Not cached
	 */
	@Override
	public AdvertisingMediaDetailsTO findAdvertisingMediaDetailsByAccountAndType(final AccountDeviceTO accountDeviceTO, final AdvertisingTypeEnum type) throws InstanceNotFoundException, InternalErrorException {
		
		// Passes straight through, and the result is never stored in the cache.
		return this.delegate.findAdvertisingMediaDetailsByAccountAndType(accountDeviceTO, type);
	}
	
	@Override
	public Collection<AdvertisingTagTreeNodeTO> findAdvertisingTagNodeByTagNodeIdOrNull(final Long tagNodeId) throws InternalErrorException {

		final FindAdvertisingTagNodeByTagNodeIdOrNullAction action = new FindAdvertisingTagNodeByTagNodeIdOrNullAction(this.delegate, tagNodeId);
		// A null tagNodeId maps to the single-element key, so the query without a node id gets its
		// own entry next to the numeric ones.
		final String key = tagNodeId != null ? tagNodeId.toString() : Constants.CACHE_KEY_ONE_ELEMENT;
		
		try {
			
			return (Collection) CacheProcessor.process(this.storage.getAdvertisingTagNodeByTagNodeIdOrNull(), key, action, null);
		}
		catch(InternalErrorException e) {
			
			throw e;
		}
		catch(Exception e) {
			
			throw new InternalErrorException(e);
		}
	}

	@Override
	public AdvertisingMetadataServerTO findAdvertisingMetadataServer() throws InternalErrorException {

		final FindAdvertisingMetadataServerAction action = new FindAdvertisingMetadataServerAction(this.delegate);
		// Uses a fixed key for the single metadata server entry, which
		// updateAdvertisingMedatataServer clears.
		final String key = Constants.CACHE_KEY_ONE_ELEMENT;
		
		try {
			
			return CacheProcessor.process(this.storage.getAdvertisingMetadataServer(), key, action, null);
		}
		catch(InternalErrorException e) {
			
			throw e;
		}
		catch(Exception e) {
			
			throw new InternalErrorException(e);
		}
	}
}
