/*
 * Base for paged asset searches. A subclass supplies extra included, excluded and alternative
 * collection ids plus excluded target audiences, and execute merges them with the constructor's
 * filters into an AssetsFacadeSearchConfiguration. It then runs the search through
 * AssetsFacadeDelegate and converts the resulting MinimalAssetTO entries to AssetResultTO. A
 * single special collection id, or a collection node whose name id is special, skips the search
 * and is answered by the matching MediaVoDFacadeDelegate query. With a collection node, the sort
 * defaults come from MediaVoDUtils, and an optional node property caps how many assets can be
 * paged through.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.catalogfacade.util.NumberOfReturnedAssetsProperty;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrder;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrderBy;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AbstractFindAssetsAction {

	protected Long collectionNodeId;
	private Collection<String> collectionIds;
	private Collection<String> orCollectionIds;
	private String searchText;
	private boolean titleSearch;
	private boolean summarySearch;
	private Collection<String> audioLangs;
	private Collection<String> genreIds;
	private String country;
	private String director;
	private String actor;
	private String owner;
	private Date startDate;
	private Date endDate;
	private Collection<String> targetAudienceIds;
	private Collection<String> profileIds;
	private AssetSearchOrderBy orderBy;
	private AssetSearchOrder order;
	private int startIndex;
	private int count;
	protected Long accountId;
	protected Long deviceId;
	protected List<Locale> locales;
	protected Collection<String> roles;
	
	/**
	 * Stores every argument as given. The optional filters may be null and execute then skips
	 * them, except profileIds, which is always passed on.
	 */
	public AbstractFindAssetsAction(Long collectionNodeId,
			Collection<String> collectionIds,
			Collection<String> orCollectionIds, String searchText,
			boolean titleSearch, boolean summarySearch,
			Collection<String> audioLangs, Collection<String> genreIds,
			String country, String director, String actor, String owner,
			Date startDate, Date endDate,
			Collection<String> targetAudienceIds,
			Collection<String> profileIds,
			AssetSearchOrderBy orderBy, AssetSearchOrder order, int startIndex,
			int count, Long accountId, Long deviceId,
			List<Locale> locales, Collection<String> roles) {
		
		this.collectionNodeId = collectionNodeId;
		this.collectionIds = collectionIds;
		this.orCollectionIds = orCollectionIds;
		this.searchText = searchText;
		this.titleSearch = titleSearch;
		this.summarySearch = summarySearch;
		this.audioLangs = audioLangs;
		this.genreIds = genreIds;
		this.country = country;
		this.director = director;
		this.actor = actor;
		this.owner = owner;
		this.startDate = startDate;
		this.endDate = endDate;
		this.targetAudienceIds = targetAudienceIds;
		this.profileIds = profileIds;
		this.orderBy = orderBy;
		this.order = order;
		this.startIndex = startIndex;
		this.count = count;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.locales = locales;
		this.roles = roles;
		
	}

	public ChunkTO<? extends AssetResultTO> execute()
			throws IncorrectParentalControlPINException, InternalErrorException, InstanceNotFoundException {

		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();
		
		/*
		 * 
		 * Special case: if we have just one collection id as parameter, this can be
		 * one of the special collections.
		 * 
		 */
		if (this.collectionIds != null && this.collectionIds.size() == 1) {
			
			// Only the one-element case is checked. A special id given among several collection
			// ids is treated as an ordinary collection filter.
			String collectionId = this.collectionIds.iterator().next();
			
			if (isSpecialCollection(collectionId)) {
				
				return findSpecialCollection(collectionId);
				
			}
			
		}
		
		AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
		// Stays null unless the node has a non-empty NumberOfReturnedAssetsProperty. While it is
		// null, paging is left to the assets facade query.
		Integer numberOfReturnedAssetsProperty = null;
		
		if (this.collectionNodeId != null) {

			try {

				I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = catalogFacadeDelegate
						.findCollectionNodeByCollectionNodeId(this.collectionNodeId, this.locales);

				// A missing property comes back as null here and leaves no cap.
				CatalogTreeNodePropertyTO catalogTreeNodePropertyTO = 
						i18NCatalogTreeNodeTO.getProperty(NumberOfReturnedAssetsProperty.getPropertyName());
								
				if (catalogTreeNodePropertyTO != null) {
					
					String numberOfReturnedAssetsPropertyAsString = catalogTreeNodePropertyTO.getValue();
					
					if (!StringUtils.emptyOrNull(numberOfReturnedAssetsPropertyAsString)) {
						
						// Parsed with new Integer, so a non-numeric value throws
						// NumberFormatException, which nothing here catches. For example, the
						// value "20" caps the visible assets at 20.
						numberOfReturnedAssetsProperty = new Integer(
								numberOfReturnedAssetsPropertyAsString);
						
					}
					
				}
				/*
				 * 
				 * Special case: this collection node can also be one of the special
				 * collections.
				 * 
				 */
				if (isSpecialCollection(i18NCatalogTreeNodeTO.getCatalogTreeNodeNameId())) {
					
					// This check runs after the property is read but before any search. A special
					// node therefore ignores both the cap and every filter and uses only this
					// action's startIndex and count.
					return findSpecialCollection(i18NCatalogTreeNodeTO.getCatalogTreeNodeNameId());
					
				}
				
				// Sort and order defaults are taken from the node. An orderBy or order given to
				// the constructor overrides the matching value further down.
				assetFacadeSearchConfiguration = mediaVoDUtils.configureSortAndOrder(this.collectionNodeId, assetFacadeSearchConfiguration);
				
			} catch (InstanceNotFoundException infe) {

				// An unknown node yields an empty chunk (no more results, total 0) instead of an
				// error. The catch covers only this try block, so an InstanceNotFoundException
				// from getNotAssetCollectionIds later still propagates to the caller.
				return new ChunkTO<AssetResultTO>(new ArrayList<AssetResultTO>(), false, 0);

			}

		} else {

			// Without a node, sort and order defaults come from the node-less
			// configureSortAndOrder overload.
			assetFacadeSearchConfiguration = mediaVoDUtils.configureSortAndOrder(assetFacadeSearchConfiguration);
			
		}

		// The three lists start empty and are filled from the subclass hooks first and then from
		// the caller's ids. addAll is applied directly to the hook results, so those hooks must
		// not return null. An id given by both a hook and the caller is listed twice.
		Collection<String> assetCollectionIds = new ArrayList<String>();
		Collection<String> notAssetCollectionIds = new ArrayList<String>();
		Collection<String> orAssetCollectionIds = new ArrayList<String>();
		
		// We add always the asset collection ids
		assetCollectionIds.addAll(this.getAssetCollectionIds());
		// We add always the not asset collection ids
		notAssetCollectionIds.addAll(this.getNotAssetCollectionIds());
		// We add always the or asset collection ids
		orAssetCollectionIds.addAll(this.getOrAssetCollectionIds());
		
		if (this.collectionIds != null) {
			
			for (String collectionId : this.collectionIds) {

				assetCollectionIds.add(collectionId);
				
			}
			
		}
		
		if (this.orCollectionIds != null) {
			
			for (String collectionId : this.orCollectionIds) {

				orAssetCollectionIds.add(collectionId);
				
			}
			
		}
		
		if (assetCollectionIds != null) {

			assetFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
			
		}
		
		if (notAssetCollectionIds != null) {

			assetFacadeSearchConfiguration.setNotAssetCollectionIds(notAssetCollectionIds);
			
		}
		
		if (orAssetCollectionIds != null) {

			assetFacadeSearchConfiguration.setOrAssetCollectionIds(orAssetCollectionIds);
			
		}

		if (this.audioLangs != null) {
			
			assetFacadeSearchConfiguration.setAudioLangs(this.audioLangs);
			
		}
		
		if (this.genreIds != null) {
			
			assetFacadeSearchConfiguration.setGenreIds(this.genreIds);
			
		}
		
		if (this.country != null) {
			
			assetFacadeSearchConfiguration.setCountry(this.country);
			
		}
		
		if (this.director != null) {
			
			assetFacadeSearchConfiguration.setDirector(this.director);
			
		}
		
		if (this.actor != null) {
			
			assetFacadeSearchConfiguration.setActor(this.actor);
			
		}
		
		if (this.owner != null) {
			
			assetFacadeSearchConfiguration.setOwner(this.owner);
			
		}
		
		if (this.startDate != null) {
			
			assetFacadeSearchConfiguration.setStartDate(this.startDate);
			
		}
		
		if (this.endDate != null) {
			
			assetFacadeSearchConfiguration.setEndDate(this.endDate);
			
		}
		
		if (this.targetAudienceIds != null) {
			
			assetFacadeSearchConfiguration.setTargetAudienceIds(this.targetAudienceIds);
			
		}
		
		// Unlike the three collection hooks, this one may return null, which leaves the exclusion
		// unset.
		Collection<String> notTargetAudiencesList = getNotTargetAudienceIds();
		
		if (notTargetAudiencesList != null) {
			
			assetFacadeSearchConfiguration.setNotTargetAudienceIds(notTargetAudiencesList);
			
		}
		
		// The title and summary flags are passed only together with keywords; when searchText is
		// null they are ignored.
		if (this.searchText != null) {
			
			assetFacadeSearchConfiguration.setTitleSearch(this.titleSearch);
			assetFacadeSearchConfiguration.setSummarySearch(this.summarySearch);
			assetFacadeSearchConfiguration.setKeywords(this.searchText);
			
		}
		
		if (this.orderBy != null) {
			
			if (AssetSearchOrderBy.TITLE.equals(this.orderBy)) {
				
				// TITLE maps to sort code 1 and CREATION_DATE to 2. Any other orderBy value leaves
				// the sort that configureSortAndOrder set.
				assetFacadeSearchConfiguration.setSortBy(1);

			} else if (AssetSearchOrderBy.CREATION_DATE.equals(this.orderBy)) {
				
				assetFacadeSearchConfiguration.setSortBy(2);

			}
			
		}
		
		if (this.order != null) {
			
			if (AssetSearchOrder.ASC.equals(this.order)) {
				
				// ASC maps to 1 and DESC to 2, overriding the configured default order.
				assetFacadeSearchConfiguration.setOrder(1);
				
			} else if (AssetSearchOrder.DESC.equals(this.order)) {
				
				assetFacadeSearchConfiguration.setOrder(2);
				
			}
			
		}
		
		// Set even when null, so a null profileIds is passed to the configuration as is.
		assetFacadeSearchConfiguration.setProfileIds(this.profileIds);
		
		ChunkTO<MinimalAssetTO> chunkTO = null;
		
		if (numberOfReturnedAssetsProperty != null) {

			// A cap of zero or below returns an empty chunk without querying the assets facade.
			if (numberOfReturnedAssetsProperty.intValue() <= 0) {
				
				chunkTO = new ChunkTO<MinimalAssetTO>(
						new ArrayList<MinimalAssetTO>(), false, 0);
				
			} else {
				
				// With a cap, all matches are fetched unpaged and cut to the cap with ChunkUtils.
				// The caller's startIndex and count are then applied in memory to that cut list,
				// so with a cap of 20, paging never reaches past the 20 kept assets.
				Collection<MinimalAssetTO> minimalAssetTOs = 
					assetsFacadeDelegate.findAllMinimalAssets(assetFacadeSearchConfiguration, this.locales);
				
				Collection<MinimalAssetTO> visibleMinimalAssetTOs = 
						ChunkUtils.getChunk(minimalAssetTOs,
								1,
								numberOfReturnedAssetsProperty).getObjects();
				
				chunkTO = ChunkUtils.getChunk(visibleMinimalAssetTOs,
						this.startIndex, this.count);
				
			}
			
		} else {

			// Without a cap, paging is done by the assets facade query itself.
			chunkTO = assetsFacadeDelegate.findMinimalAssets(assetFacadeSearchConfiguration,
						this.startIndex, this.count, this.locales);
					
		}

		// Each MinimalAssetTO is converted for this account and device, using the role-dependent
		// collection content from MediaVoDUtils. existsMore and countTotal are copied unchanged
		// from the asset chunk, so paging flags match the search result.
		Collection<AssetResultTO> assetResultTOs =
				Transforms.transform(chunkTO.getObjects(), this.accountId, this.deviceId, this.locales,
						mediaVoDUtils.getCollectionContentByRoleIds(this.roles),
						mediaVoDUtils.getCollectionContentWithShowContent(this.roles));
		
		return new ChunkTO<AssetResultTO>(assetResultTOs, chunkTO.getExistsMore(),
				chunkTO.getCountTotal());
		
	}
	
	/**
	 * True only for the six special collection ids defined in MediaVoDUtils, matched exactly with
	 * equals.
	 */
	private boolean isSpecialCollection(String collectionId) {
		
		if (MediaVoDUtils.TAHITI_PREMIERES_COLLECTION.equals(collectionId)
				|| MediaVoDUtils.TAHITI_RECOMMENDED_COLLECTION.equals(collectionId)
				|| MediaVoDUtils.TAHITI_CURRENT_RENTS_COLLECTION.equals(collectionId)
				|| MediaVoDUtils.TAHITI_CURRENT_NOT_FREE_RENTS_COLLECTION.equals(collectionId)
				|| MediaVoDUtils.TAHITI_RENTS_COLLECTION.equals(collectionId)
				|| MediaVoDUtils.TAHITI_FAVORITES_COLLECTION.equals(collectionId)) {
			
			return true;
			
		} else {
			
			return false;
			
		}
		
	}
	
	/**
	 * Maps each special id to the MediaVoDFacadeDelegate query of the same kind, passing only
	 * paging, account, device and locales, so roles and all search filters are dropped. Any other
	 * id yields an empty chunk.
	 */
	private ChunkTO<AssetResultTO> findSpecialCollection(String collectionId)
			throws InternalErrorException {
		
		MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();
		
		if (MediaVoDUtils.TAHITI_PREMIERES_COLLECTION.equals(collectionId)) {

			return mediaVoDFacadeDelegate.findPremieres(this.startIndex, this.count,
					this.accountId, this.deviceId, this.locales);

		} else if (MediaVoDUtils.TAHITI_RECOMMENDED_COLLECTION.equals(collectionId)) {

			return mediaVoDFacadeDelegate.findRecommendations(this.startIndex, this.count,
					this.accountId, this.deviceId, this.locales);

		} else if (MediaVoDUtils.TAHITI_CURRENT_RENTS_COLLECTION.equals(collectionId)) {

			return mediaVoDFacadeDelegate.findCurrentRents(this.startIndex, this.count,
					this.accountId, this.deviceId, this.locales);

		} else if (MediaVoDUtils.TAHITI_CURRENT_NOT_FREE_RENTS_COLLECTION.equals(collectionId)) {
			
			return mediaVoDFacadeDelegate.findCurrentNotFreeRents(this.startIndex, this.count,
					this.accountId, this.deviceId, this.locales);
			
		} else if (MediaVoDUtils.TAHITI_RENTS_COLLECTION.equals(collectionId)) {

			return mediaVoDFacadeDelegate.findRents(this.startIndex, this.count,
					this.accountId, this.deviceId, this.locales);

		} else if (MediaVoDUtils.TAHITI_FAVORITES_COLLECTION.equals(collectionId)) {

			return mediaVoDFacadeDelegate.findFavorites(this.startIndex, this.count,
					this.accountId, this.deviceId, this.locales);

		} else {
			
			return new ChunkTO<AssetResultTO>(
					new ArrayList<AssetResultTO>(), false, 0);

		}

	}
	
	/**
	 * These three hooks supply ids merged into the included, excluded and alternative collection
	 * lists before the caller's own ids. None of them may return null.
	 */
	protected abstract Collection<String> getAssetCollectionIds()
			throws InternalErrorException;
	protected abstract Collection<String> getNotAssetCollectionIds()
			throws InternalErrorException, InstanceNotFoundException;
	protected abstract Collection<String> getOrAssetCollectionIds()
			throws InternalErrorException;
	/**
	 * Target audiences to exclude from the search; returning null skips the setting.
	 */
	protected abstract Collection<String> getNotTargetAudienceIds()
			throws InternalErrorException;
	
}
