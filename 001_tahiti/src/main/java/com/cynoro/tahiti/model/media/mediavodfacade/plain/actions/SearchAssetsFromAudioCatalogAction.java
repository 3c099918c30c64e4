/*
 * Runs the inherited asset search restricted to the audio collection. The constructor unpacks the
 * search and order criteria into the superclass constructor, with null as the first argument. The
 * overrides set the scope: the audio collection ID from configuration is the only asset
 * collection, and empty lists are returned for excluded collections, "or" collections and excluded
 * target audiences. execute reports a parental-control PIN failure as an internal error, since
 * this search takes no PIN.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrderCriteria;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class SearchAssetsFromAudioCatalogAction
	extends AbstractFindAssetsAction{
	
		
	// Constructors
	
	public SearchAssetsFromAudioCatalogAction(
			AssetSearchCriteria assetSearchCriteria,
			AssetSearchOrderCriteria assetSearchOrderCriteria,
			int startIndex, int count, Long accountId, Long deviceId,
			List<Locale> locales, Collection<String> roles) {
		super(null, assetSearchCriteria.getCollectionIds(),
			assetSearchCriteria.getOrCollectionIds(),
			assetSearchCriteria.getSearchText(),
			assetSearchCriteria.getTitleSearch(),
			assetSearchCriteria.getSummarySearch(),
			assetSearchCriteria.getAudioLangs(),
			assetSearchCriteria.getGenreIds(),
			assetSearchCriteria.getCountry(),
			assetSearchCriteria.getDirector(),
			assetSearchCriteria.getActor(),
			assetSearchCriteria.getOwner(),
			assetSearchCriteria.getStartDate(),
			assetSearchCriteria.getEndDate(),
			assetSearchCriteria.getTargetAudienceIds(),
			assetSearchCriteria.getProfileIds(),
			assetSearchOrderCriteria.getOrderBy(),
			assetSearchOrderCriteria.getOrder(),
			startIndex, count, accountId, deviceId, locales, roles);
	}
	
	
	
	// Operations
	
	@Override
	public ChunkTO<? extends AssetResultTO> execute()
		throws InternalErrorException, InstanceNotFoundException {

		// The inherited search declares IncorrectParentalControlPINException; wrapping it keeps
		// this action's declared errors to internal and not-found ones.
		try {
			return super.execute();
		} catch (IncorrectParentalControlPINException e) {
			throw new InternalErrorException(e);
		}
		
	}
	
	
	/**
	 * Looks up the collections configuration on each call rather than when the action is built.
	 */
	@Override
	public Collection<String> getAssetCollectionIds()
		throws InternalErrorException {

		// Retrieving collection configuration
		ConfigurationFacadeDelegate configurationFacadeDelegate =
			ConfigurationFacadeDelegateFactory.getDelegate();
		CollectionsTO collectionsTO =
			configurationFacadeDelegate.findCollectionsConfiguration();
		String baseCollectionId = collectionsTO.getAudioCollectionId();
		
		// Searching the audio collection only
		Collection<String> result = new ArrayList<String>();
		result.add(baseCollectionId);
		return result;
		
	}
	
	
	@Override
	public Collection<String> getNotAssetCollectionIds()
		throws InternalErrorException {
		
		return new ArrayList<String>();
		
	}
	
	
	@Override
	public Collection<String> getOrAssetCollectionIds()
		throws InternalErrorException {
		
		return new ArrayList<String>();
		
	}


	@Override
	protected Collection<String> getNotTargetAudienceIds() throws InternalErrorException {
		// Returns an empty list, whereas the video action returns null when nothing is hidden.
		return new ArrayList<String>();
	}
	
	
	
}
