/*
 * Builds a page of recommended assets for an account by merging two sources. The first source is
 * the assets in the base asset collection and the recommended collection that the account has not
 * visualized. The second, used only when an account is given, is assets taken from other accounts
 * that interacted with the same assets. execute reads the base collection ID from configuration
 * and passes it to both finders. It then merges their results without duplicate asset IDs, sorts
 * them by title and cuts the requested chunk, and only that chunk is transformed into result
 * objects.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.interaction.interaction.to.InteractionTO;
import com.cynoro.tahiti.model.interaction.interactionfacade.delegate.InteractionFacadeDelegate;
import com.cynoro.tahiti.model.interaction.interactionfacade.delegate.InteractionFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FindRecommendationsAction {
	
	
	
	// Members
	
	private int startIndex;
	private int count;
	/**
	 * May be null, in which case only the static recommendations are built; the static finder
	 * still passes this value to its visualization checks.
	 */
	private Long accountId;
	private Long deviceId;
	private List<Locale> locales;
	
	
	
	// Constructors

	public FindRecommendationsAction(int startIndex, int count, Long accountId, Long deviceId,
			List<Locale> locales) {
		super();
		this.startIndex = startIndex;
		this.count = count;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.locales = locales;
	}
	
	
	
	// Operations
	
	public ChunkTO<AssetResultTO> execute()
		throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate =
			ConfigurationFacadeDelegateFactory.getDelegate();
		CollectionsTO collectionsTO =
			configurationFacadeDelegate.findCollectionsConfiguration();
		String baseCollectionId = collectionsTO.getAssetCollectionId();
		
		Collection<MinimalAssetTO> staticAssetTOs =
			findStaticRecommendedMovies(baseCollectionId);
		// Stays empty for a call without an account, because the dynamic finder calls
		// accountId.equals and needs a non-null account.
		Collection<MinimalAssetTO> dynamicAssetTOs = new ArrayList<MinimalAssetTO>();
		if (accountId != null) {
			dynamicAssetTOs = findDynamicRecommendedMovies(baseCollectionId);
		}
		
		// Created as an ArrayList so that the later cast to List for sorting holds.
		Collection<MinimalAssetTO> minimalAssetTOs = new ArrayList<MinimalAssetTO>();
		// Tracks the asset IDs already taken. Static results are merged first, so an asset found
		// by both finders keeps its static instance, and repeats inside the dynamic result
		// collapse to one entry.
		Map<String, String> assetIdsMap = new HashMap<String, String>();
		for (MinimalAssetTO minimalAssetTO : staticAssetTOs) {
			if (!assetIdsMap.containsKey(minimalAssetTO.getAssetId())) {
				minimalAssetTOs.add(minimalAssetTO);
				assetIdsMap.put(
					minimalAssetTO.getAssetId(),
					minimalAssetTO.getAssetId());
			}
		}
		for (MinimalAssetTO minimalAssetTO : dynamicAssetTOs) {
			if (!assetIdsMap.containsKey(minimalAssetTO.getAssetId())) {
				minimalAssetTOs.add(minimalAssetTO);
				assetIdsMap.put(
					minimalAssetTO.getAssetId(),
					minimalAssetTO.getAssetId());
			}
		}
		
		// Sorting the result
		Collections.sort(
			(List<MinimalAssetTO>) minimalAssetTOs,
			new Comparator<MinimalAssetTO>() {
				@Override
				public int compare(MinimalAssetTO minimalAssetTO1,
						MinimalAssetTO minimalAssetTO2) {
					// Titles are compared with String.compareTo, so the order is case-sensitive by
					// character value; for example "Zorro" sorts before "alien".
					return minimalAssetTO1.getTitle().compareTo(
						minimalAssetTO2.getTitle());
				}
			});

		
		// The merged list is paged after sorting, so only the requested window reaches Transforms;
		// the existsMore flag and total count of this chunk are copied into the returned chunk.
		ChunkTO<MinimalAssetTO> chunkTO =
			ChunkUtils.getChunk(
				minimalAssetTOs,
				startIndex,
				count);
		Collection<AssetResultTO> assetResultTOs =
			Transforms.transform(
				chunkTO.getObjects(),
				accountId,
				deviceId,
				locales);
		
		return new ChunkTO<AssetResultTO>(
				assetResultTOs,
				chunkTO.getExistsMore(),
				chunkTO.getCountTotal());
		
	}
	
	
	/**
	 * Searches with the base and recommended collection IDs as the asset collection IDs and no
	 * excluded collections. It then keeps only the assets the account has not visualized, making
	 * one visualization lookup per asset found.
	 */
	private Collection<MinimalAssetTO> findStaticRecommendedMovies(String assetCollectionId)
		throws InternalErrorException {
		
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
		AssetsFacadeDelegate assetsFacadeDelegate =
			AssetsFacadeDelegateFactory.getDelegate(
				"TAHITi-DS");
		
		Collection<String> assetCollectionIds = new ArrayList<String>();
		assetCollectionIds.add(assetCollectionId);
		assetCollectionIds.add(MediaVoDUtils.TAHITI_RECOMMENDED_ASSET_COLLECTION);
		
		AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration =
			new AssetsFacadeSearchConfiguration();
		assetFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
		// An empty list rather than null is given for the excluded collections.
		assetFacadeSearchConfiguration.setNotAssetCollectionIds(new ArrayList<String>());
		assetFacadeSearchConfiguration.setSortBy(1);
		assetFacadeSearchConfiguration.setOrder(1);
		
		Collection<MinimalAssetTO> minimalAssetTOs =
			assetsFacadeDelegate.findAllMinimalAssets(
				assetFacadeSearchConfiguration,
				null);
		Collection<MinimalAssetTO> result = new ArrayList<MinimalAssetTO>();
		for (MinimalAssetTO minimalAssetTO : minimalAssetTOs) {
			// Exclude visualized movies
			if (!accountingFacadeDelegate.existsVisualization(
					minimalAssetTO.getAssetId(),
					accountId))
			{
				result.add(minimalAssetTO);
			}
		}
		
		return result;
		
	}
	
	
	/**
	 * For each asset the account interacted with, highest points first, each other account that
	 * interacted with that asset adds at most one asset. That asset is the first in its own points
	 * order that is in the base collection and not visualized by this account. Collection stops at
	 * the limit, and the result may hold repeats.
	 */
	private Collection<MinimalAssetTO> findDynamicRecommendedMovies(String assetCollectionId)
		throws InternalErrorException {
		
		// Caps the dynamic result at 20 entries; the check is repeated after the inner loop and
		// the middle loop so that the whole walk stops as soon as the cap is reached.
		int limit = 20;
		int interAssetRatio = 1;
		
		AssetsFacadeDelegate assetsFacadeDelegate =
			AssetsFacadeDelegateFactory.getDelegate(
				"TAHITi-DS");
		AccountingFacadeDelegate accountingFacadeDelegate =
			AccountingFacadeDelegateFactory.getDelegate();
		InteractionFacadeDelegate interactionFacadeDelegate =
			InteractionFacadeDelegateFactory.getDelegate();
		
		Collection<InteractionTO> interactionTOsByAccountId =
			interactionFacadeDelegate.findInteractionsByAccountIdOrderByPoints(accountId);
		Collection<MinimalAssetTO> minimalAssetTOs = new ArrayList<MinimalAssetTO>();
		
		for (InteractionTO interactionTOByAccount : interactionTOsByAccountId) {
			
			Collection<InteractionTO> interactionTOsByAssetId =
				interactionFacadeDelegate.findInteractionsByAssetIdOrderByPoints(
					interactionTOByAccount.getAssetId());
			for (InteractionTO interactionTOByAsset : interactionTOsByAssetId) {
				
				Long otherAccountId = interactionTOByAsset.getAccountId();
				// Skips the account itself, so only other accounts' interactions supply
				// candidates.
				if (accountId.equals(otherAccountId)) {
					continue;
				}
				Collection<InteractionTO> othersInteractionTOs =
					interactionFacadeDelegate.findInteractionsByAccountIdOrderByPoints(otherAccountId);
				int countByOther = 0;
				for (InteractionTO otherInteractionTO : othersInteractionTOs) {
					String assetId = otherInteractionTO.getAssetId();
					// Each candidate costs one asset lookup and one visualization lookup; the
					// collection test uses the base collection ID passed in.
					try {
						MinimalAssetTO minimalAssetTO =
							assetsFacadeDelegate.findMinimalAssetByAssetId(assetId, null);
						// Exclude visualized movies
						if (!accountingFacadeDelegate.existsVisualization(
								assetId,
								accountId) &&
							minimalAssetTO.getAssetCollectionIds().contains(assetCollectionId)) {
							minimalAssetTOs.add(minimalAssetTO);
							countByOther++;
							break;
						}
					} catch (InstanceNotFoundException e) {
						// Skip assets that are not found
					}
					// The per-account threshold uses integer division, so Math.floor changes
					// nothing. For example, an other account with 8 interactions gives 20 / 8 = 2,
					// plus interAssetRatio 1, which makes 3.
					if ((countByOther >=
							(int) Math.floor(limit / othersInteractionTOs.size()) + interAssetRatio) ||
						(minimalAssetTOs.size() >= limit))
					{
						break;
					}
				}
				if (minimalAssetTOs.size() >= limit) {
					break;
				}
				
			}
			
			if (minimalAssetTOs.size() >= limit) {
				break;
			}
			
		}
		
		return minimalAssetTOs;
		
	}
	
	
	
}
