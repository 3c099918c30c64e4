/*
 * Converts catalog tree nodes and asset records into the result objects returned to clients,
 * enriching each one with data fetched from several facade delegates. The collection transform
 * picks how to count assets from the node's name id, then loads preview images only when that
 * count is positive. The single-asset transform gathers price, currency, remaining rent time,
 * viewing status, genre, target audience, parental rating position, collections, renting validity
 * and frames for one asset. The list transform loads the account's rents once, resolves each
 * minimal asset to a full asset and hands it to the single-asset transform, skipping assets that
 * cannot be found. Overloads that take show-url collection ids then adjust each result's showUrl
 * flag in place.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.util;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ParentalControlLevelDetailsTO;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.to.details.FrameTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.CollectionResultTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods and no fields, so nothing is shared between calls; every call obtains
 * its delegates from their factories again.
 */
public class Transforms {
	
	/**
	 * Builds the result for one catalog node; the id collections are used for counting only when
	 * the node is not one of the six special collections below, but assetCollectionIds is always
	 * copied into the result, so it must not be null.
	 */
	public static CollectionResultTO transform(I18NCatalogTreeNodeTO catalogTreeNodeTO, Collection<String> assetCollectionIds,
			Collection<String> notAssetCollectionIds, Long accountId, Long deviceId, List<java.util.Locale> locales) throws InternalErrorException {
		MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
		
		int assetsSize = 0;
		// Each special collection is counted by calling its finder with the arguments 1 and 1 and
		// keeping only getCountTotal, so the assets it returns are not otherwise used.
		if (MediaVoDUtils.TAHITI_PREMIERES_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			assetsSize = mediaVoDFacadeDelegate.findPremieres(1, 1, accountId, deviceId, locales).getCountTotal();
		}
		else if (MediaVoDUtils.TAHITI_RECOMMENDED_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			assetsSize = mediaVoDFacadeDelegate.findRecommendations(1, 1, accountId, deviceId, locales).getCountTotal();
		}
		else if (MediaVoDUtils.TAHITI_CURRENT_RENTS_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			assetsSize = mediaVoDFacadeDelegate.findCurrentRents(1, 1, accountId, deviceId, locales).getCountTotal();
		}
		else if (MediaVoDUtils.TAHITI_CURRENT_NOT_FREE_RENTS_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			assetsSize = mediaVoDFacadeDelegate.findCurrentNotFreeRents(1, 1, accountId, deviceId, locales).getCountTotal();
		}
		else if (MediaVoDUtils.TAHITI_RENTS_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			assetsSize = mediaVoDFacadeDelegate.findRents(1, 1, accountId, deviceId, locales).getCountTotal();
		}
		else if (MediaVoDUtils.TAHITI_FAVORITES_COLLECTION.equals(catalogTreeNodeTO.getCatalogTreeNodeNameId())) {
			assetsSize = mediaVoDFacadeDelegate.findFavorites(1, 1, accountId, deviceId, locales).getCountTotal();
		}
		else {
			// Any other node is counted by fetching every minimal asset that matches the included
			// and excluded collection ids and taking the size, which loads the whole match set
			// just to count it.
			AssetsFacadeSearchConfiguration assetFacadeSearchConfigurationCollection = new AssetsFacadeSearchConfiguration();
			assetFacadeSearchConfigurationCollection.setAssetCollectionIds(assetCollectionIds);
			assetFacadeSearchConfigurationCollection.setNotAssetCollectionIds(notAssetCollectionIds);
			assetsSize = assetsFacadeDelegate.findAllMinimalAssets(assetFacadeSearchConfigurationCollection, null).size();
		}
		
		// The ids are copied into a new list because the result is built from a List while the
		// caller may pass any Collection.
		List<String> assetCollectionIdsAsList = new ArrayList<String>();
		assetCollectionIdsAsList.addAll(assetCollectionIds);
		Collection<ImageAssetTO> images = new ArrayList<ImageAssetTO>();
		// When the count is zero the image lookup is skipped and the result carries the empty list
		// created above rather than null.
		if (assetsSize > 0) {
			images = mediaVoDUtils.findCollectionImages(catalogTreeNodeTO.getCatalogTreeNodeId(), 4);
		}
		// The node's localized name is passed for two constructor arguments.
		return new CollectionResultTO(catalogTreeNodeTO.getCatalogTreeNodeId(), catalogTreeNodeTO.getCatalogTreeNodeNameId(),
				catalogTreeNodeTO.getCatalogTreeNodeNameTO().getName(), catalogTreeNodeTO.getCatalogTreeNodeNameTO().getName(), assetCollectionIdsAsList, assetsSize, images);
	}
	
	/**
	 * Builds the full result for one asset; now is the reference time for the remaining rent time,
	 * and the rent arguments may be null when the asset is not rented.
	 */
	public static AssetResultTO transform(AssetTO assetTO, RentTO currentRentTO, RentTO lastRentTO, Long accountId, Long deviceId, Calendar now) throws InternalErrorException {
		PricesRulesFacadeDelegate pricesRulesFacadeDelegate = PricesRulesFacadeDelegateFactory.getDelegate();
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
		PropertiesConfigurationTO propertiesConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration();
		GenericPropertiesTO genericPropertiesTO = propertiesConfigurationTO.getGenericPropertiesTO();
		
		// When the asset has no price info, 0.0f is passed as its base price; the price used in
		// the result is the one the price rules return, not the asset's own.
		PriceResultTO priceResultTO = pricesRulesFacadeDelegate.findPrice(assetTO.getCreationDate(), assetTO.getGenreId(), 
				(assetTO.getPriceInfoTO() != null?assetTO.getPriceInfoTO().getPrice():0.0f), assetTO.getAssetCollectionIds(), deviceId, accountId);
		float price = priceResultTO.getPrice();
		String currency = (assetTO.getPriceInfoTO() != null? assetTO.getPriceInfoTO().getCurrency():null);
		// The asset's own currency wins; only when it is missing or null does the configured
		// generic currency apply.
		if (currency == null) {
			currency = genericPropertiesTO.getCurrency();
		}
		
		//La hora en la que acaba el alquiler es el punto final del intervalo.
		Calendar finishRent = (currentRentTO != null?currentRentTO.getFinishTime():null);		
		// -1 marks "no current rent"; with a rent the value is the milliseconds left, e.g. a rent
		// ending at 10:30 seen at 10:00 gives 1,800,000, and a rent already past its end gives a
		// negative number.
		long timeRent = -1l;
		if (finishRent != null) {
			timeRent = finishRent.getTimeInMillis() - now.getTimeInMillis();
		}
		
		boolean seenMovie = false;
		// Without an account the asset is reported as not seen, and the visualization lookup is
		// skipped.
		if (accountId != null) {
			seenMovie = accountingFacadeDelegate.existsVisualization(assetTO.getAssetId(), accountId);
		}
		
		GenreTO genreTO = null;
		// A genre id that is not found leaves the genre null instead of failing the whole
		// transform.
		try {
			genreTO = assetsFacadeDelegate.findGenreByGenreId(assetTO.getGenreId());
		}
		catch(InstanceNotFoundException infe) {
			genreTO = null;
		}
		
		TargetAudienceTO targetAudienceTO = null;
		Collection<TargetAudienceTO> targetAudienceTOs = assetsFacadeDelegate.findAllTargetAudiences();
		// The first audience whose id equals the asset's target audience is used; if none matches,
		// the result carries null.
		for (TargetAudienceTO taTO : targetAudienceTOs) {
			if (taTO.getTargetAudienceId().equals(assetTO.getTargetAudience())) {
				targetAudienceTO = taTO;
				break;
			}
		}

		ParentalRatingTO parentalRatingTO = null;
		try {
			// As with the genre, a rating id that cannot be found yields a null rating rather than
			// an exception.
			parentalRatingTO = configurationFacadeDelegate.findParentalRatingByMediaParentalRatingId(assetTO.getRatingId());
		}
		catch(InstanceNotFoundException infe) {
			parentalRatingTO = null;
		}
		
		 //La posición sólo se conserva si la cuenta tiene un nivel máximo y la calificación no está por debajo de él.
		 Integer ratingAccountPosition = null;
		 Integer ratingPosition = null;
		 ParentalControlLevelDetailsTO parentalControlLevelDetailsTO = accountingFacadeDelegate.findFinalParentalControlLevelDetailsByAccountId(accountId);
		 ParentalRatingTO maxParentalRatingTO = parentalControlLevelDetailsTO.getParentalRatingTO();
		 if (maxParentalRatingTO != null) {
			 ratingAccountPosition = maxParentalRatingTO.getPosition();
		 }
		 if (parentalRatingTO != null) {
			 ratingPosition = parentalRatingTO.getPosition();
		 }
		 else {
			 ratingPosition = null;
		 }
		 // Worked case: account maximum position 3 and asset rating position 2 gives null; rating
		 // position 4 keeps 4; with no account maximum the position is always null.
		 if (ratingAccountPosition != null) {
			 if (ratingPosition != null && ratingPosition.intValue() < ratingAccountPosition.intValue()) {
				 ratingPosition = null;
			 }
		 } 
		 else {
			 ratingPosition = null;
		 }
		
		
		// All collections are loaded once into a map keyed by id so that each of the asset's
		// collection ids is a constant-time lookup; a repeated id in the full list keeps the last
		// entry put.
		Collection<AssetCollectionTO> allAssetCollectionTOs = assetsFacadeDelegate.findAllAssetCollections();
		Map<String, AssetCollectionTO> allAssetCollectionsMap = new HashMap<String, AssetCollectionTO>();
		for (AssetCollectionTO assetCollectionTO : allAssetCollectionTOs) {
			allAssetCollectionsMap.put(assetCollectionTO.getAssetCollectionId(), assetCollectionTO);
		}		
		Collection<AssetCollectionTO> assetCollectionTOs = new ArrayList<AssetCollectionTO>();
		// Ids unknown to the facade are dropped; the order follows the asset's own id list, and an
		// id listed twice there is added twice.
		for (String assetCollectionId : assetTO.getAssetCollectionIds()) {
			if (allAssetCollectionsMap.containsKey(assetCollectionId)) {
				assetCollectionTOs.add(allAssetCollectionsMap.get(assetCollectionId));
			}
		}		
		
		Long validity = configurationFacadeDelegate.findRentingValidityForCollectionIds(assetTO.getAssetCollectionIds());
		
		// Frames for the asset are looked up through the shared utility, passing 5 as the limit
		// argument.
		Collection<FrameTO> frameTOs = mediaVoDUtils.findFrames(assetTO, 5);
		
		return new AssetResultTO(assetTO, parentalRatingTO, ratingPosition, genreTO, targetAudienceTO, assetCollectionTOs, price, currency, timeRent, seenMovie, currentRentTO, lastRentTO,
				validity, frameTOs, true);
	}
	
	/**
	 * Same as the transform above, but the showUrl flag is adjusted only when both id collections
	 * are non-null; otherwise the result is returned unchanged.
	 */
	public static AssetResultTO transform(AssetTO assetTO, RentTO currentRentTO, RentTO lastRentTO, Long accountId, Long deviceId, Calendar now, Collection<String> showUrlContentCollectionIds, Collection<String> notShowUrlContentCollectionIds) throws InternalErrorException  {
		AssetResultTO assetResultTO = transform(assetTO, currentRentTO, lastRentTO, accountId, deviceId, now);
		if (showUrlContentCollectionIds != null && notShowUrlContentCollectionIds != null) {
			return setShowUrlToAssetResult(assetResultTO, showUrlContentCollectionIds, notShowUrlContentCollectionIds);	
		} else {
			return assetResultTO;
		}
	}
	
	/**
	 * Converts a batch of minimal assets, reusing one rent lookup per account instead of one per
	 * asset.
	 */
	public static Collection<AssetResultTO> transform(Collection<MinimalAssetTO> minimalAssetTOs, Long accountId, Long deviceId, List<java.util.Locale> locales) throws InternalErrorException {
		AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

		// One timestamp for the whole batch, so every remaining rent time in the batch is measured
		// from the same instant.
		Calendar now = CalendarUtils.getCalendar();
		
		// Both rent maps are keyed by asset id; if an account has several rents for one asset, the
		// last one returned overwrites the earlier ones, and without an account both maps stay
		// empty so every asset gets null rents.
		Map<String, RentTO> currentRentsMap = new HashMap<String, RentTO>();
		if (accountId != null) {
			Collection<RentTO> currentRentTOs = accountingFacadeDelegate.findCurrentRentsByAccountId(accountId);
			for (RentTO rentTO : currentRentTOs) {
				currentRentsMap.put(rentTO.getAssetId(), rentTO);
			}
		}
		Map<String, RentTO> lastRentsMap = new HashMap<String, RentTO>();
		if (accountId != null) {
			Collection<RentTO> lastRentTOs = accountingFacadeDelegate.findRentsByAccountId(accountId);
			for (RentTO rentTO : lastRentTOs) {
				lastRentsMap.put(rentTO.getAssetId(), rentTO);
			}
		}
		
		Collection<AssetResultTO> assetResultTOs = new ArrayList<AssetResultTO>();
		for (MinimalAssetTO minimalAssetTO : minimalAssetTOs) {
			try {		
				// Resolves the minimal asset to a full asset in the requested locales; an asset
				// that cannot be found is left out, so the output may be shorter than the input.
				AssetTO assetTO = assetsFacadeDelegate.findAssetByMinimalAsset(minimalAssetTO, locales);
				RentTO currentRentTO = currentRentsMap.get(assetTO.getAssetId());
				RentTO lastRentTO = lastRentsMap.get(assetTO.getAssetId());
				AssetResultTO assetResultTO = transform(assetTO, currentRentTO, lastRentTO, accountId, deviceId, now);
				
				assetResultTOs.add(assetResultTO);
			}
			catch (InstanceNotFoundException e) {
				//Si no se encuentra, pasamos al siguiente.
				continue;
			}
		}
		return assetResultTOs;
	}
	
	/**
	 * Batch form of the show-url overload; with either id collection null the batch is returned as
	 * produced.
	 */
	public static Collection<AssetResultTO> transform (Collection<MinimalAssetTO> minimalAssetTOs, Long accountId, Long deviceId, List<java.util.Locale> locales, Collection<String> showUrlContentCollectionIds, Collection<String> notShowUrlContentCollectionIds) throws InternalErrorException {
		Collection<AssetResultTO> collection = transform(minimalAssetTOs, accountId, deviceId, locales);
		if (showUrlContentCollectionIds != null && notShowUrlContentCollectionIds != null) {
			for (AssetResultTO assetResultTO : collection) {
				// The helper changes the result object itself and returns that same object, so the
				// flags are updated in the returned collection even though the reassignment only
				// touches the loop variable.
				assetResultTO = setShowUrlToAssetResult(assetResultTO, showUrlContentCollectionIds, notShowUrlContentCollectionIds);
			}	
			return collection;
		} else {
			return collection;
		}
	}
	
	/**
	 * Sets showUrl from the asset's collections: membership in the excluded ids turns it off, then
	 * membership in the shown ids turns it on, so a collection in both lists ends with true; with
	 * no matching collection the flag keeps whatever value the result already had.
	 */
	private static AssetResultTO setShowUrlToAssetResult(AssetResultTO assetResult, Collection<String> showUrlContentCollectionIds, Collection<String> notShowUrlContentCollectionIds) {
		
		for (AssetCollectionTO assetCollection : assetResult.getAssetCollectionTOs()) {
			if (notShowUrlContentCollectionIds.contains(assetCollection.getAssetCollectionId())) {
				assetResult.setShowUrl(false);
			}
		}
		
		for (AssetCollectionTO assetCollection : assetResult.getAssetCollectionTOs()) {
			if (showUrlContentCollectionIds.contains(assetCollection.getAssetCollectionId())) {
				assetResult.setShowUrl(true);
			}
		}
		return assetResult;
	}


}
