/*
 * Builds one page of an account's favorite assets as display-ready results. It loads the favorites
 * from SQL through the caller's connection and pages them. It then resolves each asset on the page
 * through the assets facade, keeps only the assets in the configured base collection, and converts
 * them with Transforms using the account, device and locales. The paging flags of the returned
 * chunk describe the favorites list, not the filtered assets.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.favorite.dao.SQLFavoriteDAO;
import com.cynoro.tahiti.model.media.favorite.dao.SQLFavoriteDAOFactory;
import com.cynoro.tahiti.model.media.favorite.to.FavoriteTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.Transforms;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindFavoritesAction
	implements NonTransactionalPlainAction {

	private int startIndex;
	private int count;
	private Long accountId;
	private Long deviceId;
	private List<Locale> locales;
	
	public FindFavoritesAction(int startIndex, int count, Long accountId,
			Long deviceId, List<Locale> locales) {
		
		this.startIndex = startIndex;
		this.count = count;
		this.accountId = accountId;
		this.deviceId = deviceId;
		this.locales = locales;
	}

	/**
	 * The connection comes from the caller and is only passed to the DAO; this action neither
	 * opens nor closes it.
	 */
	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = 
			ConfigurationFacadeDelegateFactory.getDelegate();
		
		AssetsFacadeDelegate assetsFacadeDelegate =
			AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		
		SQLFavoriteDAO sqlFavoriteDAO = SQLFavoriteDAOFactory.getDAO();
		
		// Without an account there are no favorites, so an empty chunk with no more pages and a
		// total of 0 is returned before any lookup. The delegates above are still obtained first.
		if (accountId == null) {
			
			return new ChunkTO(new ArrayList(), false, 0);
		}
		
		CollectionsTO collectionsTO =
			configurationFacadeDelegate.findCollectionsConfiguration();
					
		String baseCollectionId = collectionsTO.getAssetCollectionId();
		
		Collection<FavoriteTO> favoriteTOs = sqlFavoriteDAO.findByAccountId(
				connection.getConnection(), accountId);

		// Paging happens on the raw favorites before any asset lookup. For example, with
		// startIndex 1 and count 10, at most ten favorites are resolved.
		ChunkTO<FavoriteTO> chunkTO =
			ChunkUtils.getChunk(favoriteTOs, startIndex, count);
		
		Collection<MinimalAssetTO> minimalAssetTOs =
			new ArrayList<MinimalAssetTO>();
		
		for (FavoriteTO favoriteTO: chunkTO.getObjects()) {
			
			// An asset that no longer exists raises InstanceNotFoundException and is skipped, so
			// the page can hold fewer results than count. Assets outside the base collection are
			// dropped in the same way.
			try {

				// Locales are passed as null here; the caller's locales are applied only later, in
				// Transforms.
				MinimalAssetTO minimalAssetTO = assetsFacadeDelegate.
					findMinimalAssetByAssetId(favoriteTO.getAssetId(), null);
				
				// Check assetCollectionIds.
				
				if (minimalAssetTO.getAssetCollectionIds().
						contains(baseCollectionId)) {
					
					minimalAssetTOs.add(minimalAssetTO);
				}
			} catch (InstanceNotFoundException infe) {
				
			}
		}

		Collection<AssetResultTO> assetResultTOs = 
			Transforms.transform(minimalAssetTOs, accountId, deviceId, locales);
		
		// existsMore and countTotal are copied from the favorites chunk. So if 3 of 10 favorites
		// on a page are dropped, the chunk still reports the totals of the full favorites list.
		return new ChunkTO(assetResultTOs, chunkTO.getExistsMore(),
				chunkTO.getCountTotal());
	}
}
