/*
 * Declares the video-on-demand operations that callers obtain from MediaVoDFacadeDelegateFactory.
 * They cover asset lookups by id, paged listings by collection node, video and audio search,
 * list-based queries, per-user sets such as premieres, rents and favorites, genre and
 * audio-language catalogs, and asset updates and deletes. Paged methods take a startIndex and
 * count and return a ChunkTO, and most calls also carry account, device, locale or role arguments.
 * Among the update and delete methods, only the overloads that add accountId and roles declare
 * UnauthorizedOperationException.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.delegate;

import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.media.mediavodfacade.exceptions.IncorrectParentalControlPINException;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.AssetResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.result.ListResultTO;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchCriteria;
import com.cynoro.tahiti.model.media.mediavodfacade.util.AssetSearchOrderCriteria;
import com.cynoro.tahiti.model.util.exceptions.UnauthorizedOperationException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface MediaVoDFacadeDelegate {

	public AssetTO findAssetByAssetId(String assetId, List<Locale> locales)
		throws InstanceNotFoundException, InternalErrorException;
	
	public MinimalAssetTO findMinimalAssetByAssetId(String assetId, List<Locale> locales)
			throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Unlike the two id lookups above, this one takes the account, device and roles, so its result
	 * depends on the caller. It also declares UnauthorizedOperationException.
	 */
	public AssetResultTO findAssetResultByAssetId(String assetId, Long accountId, Long deviceId, List<Locale> locales, Collection<String> roles)
			throws InstanceNotFoundException, InternalErrorException, UnauthorizedOperationException;
	
	public Collection<MinimalAssetTO> findAllMinimalAssets(List<Locale> locales)
			throws InternalErrorException;
	
	public ImageAssetTO findAssetImage(String assetId)
		throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Unpaged variant of the node listing that returns MinimalAssetTO and takes no account, device
	 * or roles.
	 */
	public Collection<MinimalAssetTO> findMinimalAssetsByCollectionNodeId(Long collectionNodeId, List<Locale> locales)
			throws InternalErrorException;
	
	/**
	 * Paged listing of a collection node with no extra filter. The parentalControlPlace string is
	 * its parental-control input, and the declared IncorrectParentalControlPINException is the
	 * error tied to it.
	 */
	public ChunkTO<? extends AssetResultTO> findAssetsByCollectionNodeId(Long collectionNodeId, int startIndex,
			int count, Long accountId, Long deviceId, List<Locale> locales,
			String parentalControlPlace, Collection<String> roles) 
			throws IncorrectParentalControlPINException, InternalErrorException;
	
	/**
	 * Same listing as above, narrowed by AssetSearchCriteria and ordered by
	 * AssetSearchOrderCriteria.
	 */
	public ChunkTO<? extends AssetResultTO> findAssetsByCollectionNodeId(Long collectionNodeId, int startIndex,
			int count, Long accountId, Long deviceId, List<Locale> locales,
			AssetSearchCriteria searchCriteria, AssetSearchOrderCriteria orderCriteria, 
			String parentalControlPlace, Collection<String> roles) 
			throws IncorrectParentalControlPINException, InternalErrorException;
	
	/**
	 * Entries are ListResultTO so that assets and child collections can share one paged chunk.
	 * Note that roles come before locales here, the reverse of the other paged node listings.
	 */
	public ChunkTO<? extends ListResultTO> findAssetsAndChildrenCollectionsByCollectionNodeId(
			Long collectionNodeId, int startIndex, int count,
			Long accountId, Long deviceId, Collection<String> roles, List<Locale> locales) throws InternalErrorException;
	
	/**
	 * Video search. Unlike the audio search below, it has checkParentalControl and
	 * parentalControlPlace arguments and declares IncorrectParentalControlPINException.
	 */
	public ChunkTO<? extends AssetResultTO> searchAssetsFromVideoCatalog(AssetSearchCriteria searchCriteria,
			AssetSearchOrderCriteria orderCriteria, int startIndex, int count,
			Long accountId, Long deviceId, List<Locale> locales, Collection<String> roles,
			boolean checkParentalControl, String parentalControlPlace) 
			throws IncorrectParentalControlPINException, InternalErrorException;
	
	public ChunkTO<? extends AssetResultTO> searchAssetsFromAudioCatalog(AssetSearchCriteria searchCriteria,
			AssetSearchOrderCriteria orderCriteria, int startIndex, int count,
			Long accountId, Long deviceId, List<Locale> locales, Collection<String> roles) throws InternalErrorException;
	
	/**
	 * The six per-user queries from findPremieres to findFavorites share one signature of paging,
	 * account, device and locales, and take no roles. AbstractFindAssetsAction routes its special
	 * collection ids to them.
	 */
	public ChunkTO<AssetResultTO> findPremieres(int startIndex, int count,
			Long accountId, Long deviceId, List<Locale> locales) throws InternalErrorException;
	
	public ChunkTO<AssetResultTO> findRecommendations(int startIndex, int count,
			Long accountId,	Long deviceId, List<Locale> locales) throws InternalErrorException;

	public ChunkTO<AssetResultTO> findCurrentRents(int startIndex, int count,
			Long accountId,	Long deviceId, List<Locale> locales) throws InternalErrorException;
	
	public ChunkTO<AssetResultTO> findCurrentNotFreeRents(int startIndex, int count,
			Long accountId,	Long deviceId, List<Locale> locales) throws InternalErrorException;
	
	public ChunkTO<AssetResultTO> findRents(int startIndex, int count,
			Long accountId,	Long deviceId, List<Locale> locales) throws InternalErrorException;
	
	public ChunkTO<AssetResultTO> findFavorites(int startIndex, int count,
			Long accountId,	Long deviceId, List<Locale> locales) throws InternalErrorException;
	
	/**
	 * A single call covers both adding and removing for the given account and asset.
	 */
	public boolean addToOrRemoveFromFavorites(Long accountId, String assetId) throws InternalErrorException;
	
	/**
	 * Recommending and un-recommending take only the asset id, with no account.
	 */
	public void doRecommendAsset(String assetId) throws InternalErrorException;
	
	public void undoRecommendAsset(String assetId) throws InternalErrorException;
	
	/**
	 * This is the unpaged form. The two findAssetsByList overloads choose the list by
	 * ListConfigurationTO or by listId, and place accountId and deviceId before startIndex and
	 * count, the reverse of the paged methods above.
	 */
	public Collection<MinimalAssetTO> findMinimalAssetsByList(ListConfigurationTO listConfiguration, List<Locale> locales)
			throws InternalErrorException;
	
	public ChunkTO<AssetResultTO> findAssetsByList(ListConfigurationTO listConfiguration,
			Long accountId, Long deviceId, int startIndex, int count, List<Locale> locales, Collection<String> roles) throws InternalErrorException;
	
	public ChunkTO<AssetResultTO> findAssetsByList(String listId,
			Long accountId, Long deviceId, int startIndex, int count, List<Locale> locales, Collection<String> roles) throws InternalErrorException;
	
	/**
	 * The video and audio genre lists take no locale argument.
	 */
	public Collection<GenreTO> findAllGenresFromVideoCatalog() throws InternalErrorException;
	
	public Collection<GenreTO> findAllGenresFromAudioCatalog() throws InternalErrorException;
	
	public Collection<AssetAudioLanguageTO> findAllAudioLanguages(List<Locale> locales)
			throws InternalErrorException;
	
	/**
	 * Each update comes as a plain form and as a form with accountId and roles; only the second
	 * declares UnauthorizedOperationException.
	 */
	public void setAssetCollections(String assetId, Collection<String> collectionIds) 
		throws InstanceNotFoundException, InternalErrorException;
	
	public void setAssetCollections(String assetId, Collection<String> collectionIds, 
			Long accountId, Collection<String> roles) throws InstanceNotFoundException, InternalErrorException, UnauthorizedOperationException;
	
	/**
	 * Deletes follow the same pairing as setAssetCollections.
	 */
	public void deleteAsset(String assetId) 
		throws InstanceNotFoundException, InternalErrorException;
	
	public void deleteAsset(String assetId, Long accountId, Collection<String> roles) 
			throws InstanceNotFoundException, UnauthorizedOperationException, InternalErrorException;
	
}
