/*
 * Builds one page of premiere assets as display-ready results. It fetches all minimal assets of
 * the configured base collection, sorted and ordered by fixed settings, with no excluded
 * collections. It keeps those that the category facade judges a premiere at the current time,
 * based on each asset's creation date. It then pages the premieres and converts the page with
 * Transforms for the account, device and locales.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegate;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindPremieresAction {

	private int startIndex;
	private int count;
	private Long accountId;
	private Long deviceId;
	private List<Locale> locales;
	
	public FindPremieresAction(int startIndex, int count, Long accountId,
		Long deviceId, List<Locale> locales) {
		
		this.startIndex = startIndex;
		this.count = count;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.locales = locales;
	}
	
	public ChunkTO<AssetResultTO> execute ()
		throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = 
			ConfigurationFacadeDelegateFactory.getDelegate();
		
		AssetsFacadeDelegate assetsFacadeDelegate =
			AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		CategoryFacadeDelegate categoryFacadeDelegate =
			CategoryFacadeDelegateFactory.getDelegate();
		
		// One time snapshot is taken before the loop, so every asset is judged against the same
		// instant.
		Calendar now = CalendarUtils.getCalendar();
		
		CollectionsTO collectionsTO =
			configurationFacadeDelegate.findCollectionsConfiguration();

		// The search is limited to exactly one collection: the base collection from the
		// configuration.
		Collection<String> assetCollectionIds = new ArrayList<String>();
		assetCollectionIds.add(collectionsTO.getAssetCollectionId());
		
		AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration =
			new AssetsFacadeSearchConfiguration();
		
		assetFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
		assetFacadeSearchConfiguration.setNotAssetCollectionIds(new ArrayList<String>());
		assetFacadeSearchConfiguration.setSortBy(2);
		assetFacadeSearchConfiguration.setOrder(2);			
		
		// Locales are passed as null to the search; the caller's locales are applied only in
		// Transforms.
		Collection<MinimalAssetTO> minimalAssetTOs =
			assetsFacadeDelegate.findAllMinimalAssets(assetFacadeSearchConfiguration, null);
		
		// Detect premieres.
		
		Collection<MinimalAssetTO> premiereTOs = new ArrayList<MinimalAssetTO>();
		
		// Premieres are found by scanning every asset in memory, so the cost grows with the whole
		// collection and not with the page size.
		for (MinimalAssetTO minimalAssetTO: minimalAssetTOs) {
			
			if (categoryFacadeDelegate.isPremiere(now, minimalAssetTO.
					getCreationDate())) {
				
				premiereTOs.add(minimalAssetTO);
			}
		}
		
		// Paging happens after the premiere filter, so startIndex, count and the totals refer to
		// premieres only. For example, if 40 assets include 7 premieres, startIndex 1 with count 5
		// gives 5 premieres, existsMore true and a total of 7.
		ChunkTO<MinimalAssetTO> chunkTO =
			ChunkUtils.getChunk(premiereTOs, startIndex, count);
		
		Collection<AssetResultTO> assetResultTOs = 
			Transforms.transform(chunkTO.getObjects(), accountId, deviceId, locales);
		
		// Only the page's assets are transformed; the paging flags are copied from the premiere
		// chunk.
		return new ChunkTO(assetResultTOs, chunkTO.getExistsMore(),
				chunkTO.getCountTotal());
	}
}
