/*
 * Works out which asset collections a user may see for a catalog collection node and role set. It
 * also applies sort settings to asset searches or asset lists, picks frame images across an
 * asset's run time, and draws random collection images. Ids to include come from the node, its
 * base collection and its ancestors. Exclusions come from the node's children and from role
 * content that none of the user's roles grants and that does not show its contents;
 * checkUserAssetPermission builds on that exclusion chain. Sort names from configuration become
 * numeric codes through getAssetsSortBy and getAssetsOrder, and the private sortAssets dispatches
 * on those codes. One shared instance, created at class initialisation, holds a timed cache of
 * random image selections keyed by node and count.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.util;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.metadata.connector.util.order.OrderUtilities;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegate;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.delegate.CatalogManagerFacadeDelegateFactory;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.to.RoleAssetCollectionContentTO;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.delegate.RoleAssetFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.roleassetfacade.to.CustomRoleAssetCollectionTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.SearchConfigurationTO;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegate;
import com.cynoro.tahiti.model.media.catalogfacade.delegate.CatalogFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnAssetsProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsPositionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsSortByProperty;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.to.details.FrameTO;
import com.cynoro.util.cache.DummyTimestampTO;
import com.cynoro.util.cache.ExpiredDataTimestampException;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.encrypter.StringEncrypter;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;

/**
 * The Class MediaVoDUtils.
 */
public class MediaVoDUtils {
	

	// Constants collection validity time = 5 min
	private final long CACHE_TIMEOUT = 300 * 1000;
	/**
	 * Passed with CACHE_TIMEOUT (300 * 1000 = 300000) to the MapCache built in the constructor;
	 * both are instance fields with initialisers, so they hold their values before the constructor
	 * body reads them.
	 */
	private final int CACHE_SIZE = 500;
	
	public static String TAHITI_PREMIERES_COLLECTION = "TAHITI_PREMIERES";
	public static String TAHITI_RECOMMENDED_COLLECTION = "TAHITI_RECOMMENDED";
	public static String TAHITI_CURRENT_RENTS_COLLECTION = "TAHITI_CURRENT_RENTS";
	public static String TAHITI_CURRENT_NOT_FREE_RENTS_COLLECTION = "TAHITI_CURRENT_NOT_FREE_RENTS";
	public static String TAHITI_RENTS_COLLECTION = "TAHITI_RENTS";
	public static String TAHITI_FAVORITES_COLLECTION = "TAHITI_FAVORITES";
	public static String TAHITI_RECOMMENDED_ASSET_COLLECTION = "tahiti_recommended";
	
	static {
		// Runs when the class is initialised, so getInstance normally finds an instance already in
		// place.
		MediaVoDUtilsHolder.INSTANCE = new MediaVoDUtils();
	}

	/**
	 * The Class MediaVoDUtilsHolder.
	 */
	private static class MediaVoDUtilsHolder {

		/**
		 * Instance of the MediaVoDUtils to be holded.
		 */
		private static MediaVoDUtils INSTANCE = null;
	}

	/**
	 * Gets the single instance of MediaVoDUtils.
	 * 
	 * @return single instance of MediaVoDUtils
	 */
	public static MediaVoDUtils getInstance() {
		// Only true after setInstance(null); a new instance is then built, and with it a new,
		// empty image cache.
		if (MediaVoDUtilsHolder.INSTANCE == null) {
			MediaVoDUtilsHolder.INSTANCE = new MediaVoDUtils();
		}
		return MediaVoDUtilsHolder.INSTANCE;
	}

	/**
	 * Sets the instance.
	 * 
	 * @param instance
	 *            the new instance
	 */
	public static void setInstance(MediaVoDUtils instance) {
		// Replaces the object every later getInstance call returns, so the previous instance's
		// image cache is no longer reached through getInstance.
		MediaVoDUtilsHolder.INSTANCE = instance;
	}

	/**
	 * Random image selections keyed by collection node id and requested count, as built in
	 * findCollectionImages; entries are wrapped in DummyTimestampTO so the cache can report expiry
	 * along with the old data.
	 */
	private final MapCache<Collection<ImageAssetTO>> collectionImagesMap;
	
	/**
	 * Creates a new MediaVoDUtils object.
	 */
	private MediaVoDUtils(){
		// Created once per instance, so every caller of the shared instance reads and fills the
		// same cached selections.
		collectionImagesMap = new MapCache<Collection<ImageAssetTO>>("MediaUtilities-collectionImages", CACHE_SIZE, CACHE_TIMEOUT, new ReplicationCache(false, false, true));
	}

	public void refreshCache(){
		// Drops every cached selection, so the next findCollectionImages call for any key queries
		// the media service again and draws a fresh random set.
		this.collectionImagesMap.clear();
	}
	
	/**
	 * Find the asset collection ids than the user should be able to see.
	 * 
	 * @param collectionNodeId
	 * @throws InternalErrorException
	 * @returns Collection<String>
	 */
	public Collection<String> getAssetCollectionIds(Long collectionNodeId) throws InternalErrorException{
		
		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		
		// Result order is base collection, then the node itself, then its ancestors from nearest
		// to farthest. For example, node C under B under A with property PARENTS gives [base, C,
		// B, A]; a null node id leaves the list empty.
		Collection<String> assetCollectionIds = new ArrayList<String>();
		I18NCatalogTreeNodeTO parentCatalogTreeNodeTO;
				
		if (collectionNodeId != null) {
			
			CatalogTreeNodeTO catalogTreeNodeTO = null;
			
			try{
				// A missing node is rethrown as InternalErrorException, so callers of this method
				// see no InstanceNotFoundException.
				catalogTreeNodeTO = catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId,null);
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			} 
			
			// The base collection is looked up by the node's catalog tree name and is added for
			// every property value, OR_CHILDREN included.
			String baseCollectionId = configurationFacadeDelegate.findBaseCollection(catalogTreeNodeTO.getCatalogTreeName());
			
			assetCollectionIds.add(baseCollectionId);
			
			/*--- PARENT COLLECTION ASSETS ---*/	
			
			//Add itself?
			CollectionReturnAssetsProperty property = CollectionReturnAssetsProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
			// For OR_CHILDREN the node's own id is left out here; getOrAssetCollectionIds returns
			// it together with the children.
			if (!property.equals(CollectionReturnAssetsProperty.OR_CHILDREN)){
				assetCollectionIds.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
			}
			
			if (property.equals(CollectionReturnAssetsProperty.PARENTS) || property.equals(CollectionReturnAssetsProperty.PARENTS_AND_NOT_CHILDREN)){
				Long tmpCollectionNodeId = collectionNodeId;
				// Climbs one level per pass by moving tmpCollectionNodeId to the parent just
				// found. The normal exit is the InstanceNotFoundException past the top ancestor,
				// which sets the loop variable to null.
				do {
					try{
						// Find Parent
						parentCatalogTreeNodeTO = catalogFacadeDelegate.findParentCollectionFromCatalog(tmpCollectionNodeId,null);
						assetCollectionIds.add(parentCatalogTreeNodeTO.getCatalogTreeNodeNameId());
						tmpCollectionNodeId = parentCatalogTreeNodeTO.getCatalogTreeNodeId();
					} catch (InstanceNotFoundException e) {
						parentCatalogTreeNodeTO = null;
					}
				} while (parentCatalogTreeNodeTO != null);
			}
		}
		return assetCollectionIds;
	}
	
	
	/**
	 * Find the asset collection ids which depends on role than the user should be able to see. 
	 * Return all assets if the user has no role.
	 * 
	 * @param collectionNodeId
	 * @param roles
	 * @throws InternalErrorException
	 * @returns Collection<String>
	 */
	public Collection<String> getNotAssetCollectionIds(Long collectionNodeId, Collection<String> roles) throws InternalErrorException, InstanceNotFoundException{
		
		CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		// Ids gathered here are exclusions: children of the node for one property value, plus
		// role-restricted content.
		Collection<String> notAssetCollectionIds = new ArrayList<String>();
		
		if (collectionNodeId != null) {
			
			CatalogTreeNodeTO catalogTreeNodeTO = null;
			
			try{
				catalogTreeNodeTO = catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId,null);
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			} 
			
			/*--- NOT CHILD COLLECTION ASSETS ---*/
			
			CollectionReturnAssetsProperty property = CollectionReturnAssetsProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
			// Only PARENTS_AND_NOT_CHILDREN excludes the children. This pairs with
			// getAssetCollectionIds, which for the same property includes the node and its
			// ancestors.
			if (property==CollectionReturnAssetsProperty.PARENTS_AND_NOT_CHILDREN){
				Collection<I18NCatalogTreeNodeTO> notCatalogTreeNodeTOs = catalogFacadeDelegate.findChildrenCollectionsFromCatalog(catalogTreeNodeTO.getCatalogTreeName(), collectionNodeId, null, null);
				for (I18NCatalogTreeNodeTO notCatalogTreeNodeTO : notCatalogTreeNodeTOs){
					notAssetCollectionIds.add(notCatalogTreeNodeTO.getCatalogTreeNodeNameId());
				}
			}
		}
		
		// Role exclusions are added even when collectionNodeId is null, so the result always
		// contains them; ids present in both parts are not deduplicated.
		notAssetCollectionIds.addAll(getNotAssetCollectionIdsRolesByShowContent(roles));

		return notAssetCollectionIds;

	}
	
	
	/**
	 * Find the asset collection ids than a user could see in case of OR asset search. 
	 * 
	 * @param collectionNodeId
	 * @throws InternalErrorException
	 * @returns Collection<String>
	 */
	public Collection<String> getOrAssetCollectionIds(Long collectionNodeId) throws InternalErrorException{
		
		CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		Collection<String> orAssetCollectionIds = new ArrayList<String>();
		
		if (collectionNodeId != null) {
			
			CatalogTreeNodeTO catalogTreeNodeTO = null;
			
			try{
				catalogTreeNodeTO = catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId,null);
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			} 
			
			/*--- OR CHILD COLLECTION ASSETS ---*/
			
			CollectionReturnAssetsProperty property = CollectionReturnAssetsProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
			// Only OR_CHILDREN yields ids: the node's own id first, then each child's. For any
			// other property, or a null node id, the list returned is empty.
			if (property==CollectionReturnAssetsProperty.OR_CHILDREN){
				orAssetCollectionIds.add(catalogTreeNodeTO.getCatalogTreeNodeNameId());
				Collection<I18NCatalogTreeNodeTO> orCatalogTreeNodeTOs = catalogFacadeDelegate.findChildrenCollectionsFromCatalog(catalogTreeNodeTO.getCatalogTreeName(), collectionNodeId, null, null);
				for (I18NCatalogTreeNodeTO orCatalogTreeNodeTO : orCatalogTreeNodeTOs){
					orAssetCollectionIds.add(orCatalogTreeNodeTO.getCatalogTreeNodeNameId());
				}
				return 	orAssetCollectionIds;			
			}
		}
		// 	AND NO CHILDREN
		return 	orAssetCollectionIds;			

			 
	}
	

	/**
	 * Configure the sort and order properties for the asset search
	 * @param collectionNodeId
	 */
	public AssetsFacadeSearchConfiguration configureSortAndOrder(Long collectionNodeId, AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration) throws InternalErrorException{
		
		// Writes the node's sort settings into the passed configuration and returns that same
		// object.
		CatalogManagerFacadeDelegate catalogManagerFacadeDelegate = CatalogManagerFacadeDelegateFactory.getDelegate("TAHITi-DS");
		CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		
		CatalogTreeNodeTO catalogTreeNodeTO = null;
		
		try{
			// The node is read with an empty locale list; if it is not found, the
			// InstanceNotFoundException becomes an InternalErrorException at the catch below.
			catalogTreeNodeTO = catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId,new ArrayList<Locale>());
			
			AssetsSortByProperty sortBy = AssetsSortByProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
			// With MANUAL sorting the search receives the node's own asset ids, and its sort,
			// order and position come from the NewAssets* properties instead of
			// AssetsOrderProperty.
			if (sortBy==AssetsSortByProperty.MANUAL){
				NewAssetsPositionProperty newAssetsPosition = NewAssetsPositionProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
				NewAssetsSortByProperty sortByNewAssetsPosition = NewAssetsSortByProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
				NewAssetsOrderProperty orderNewAssetsPosition = NewAssetsOrderProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
				// OPERATION FOR MANUAL SORTING
				Collection<CatalogTreeNodeAssetTO> catalogTreeNodeAssetTOs = catalogManagerFacadeDelegate.findCatalogTreeNodeAssetsByCatalogTreeNodeId(collectionNodeId);
				// Ids keep the order in which the manager delegate returns the node's assets; a
				// node without assets gives an empty list, which is still set on the
				// configuration.
				Collection<String> assetIds = new ArrayList<String>(); 
				Iterator<CatalogTreeNodeAssetTO> it = catalogTreeNodeAssetTOs.iterator();
				while (it.hasNext()){
					CatalogTreeNodeAssetTO catalogTreeNodeAssetTO = it.next();
					assetIds.add(catalogTreeNodeAssetTO.getAssetId());
				}
				assetFacadeSearchConfiguration.setSortBy(sortByNewAssetsPosition.getMetadataId());
				assetFacadeSearchConfiguration.setOrder(orderNewAssetsPosition.getMetadataId());
				assetFacadeSearchConfiguration.setAssetIds(assetIds);
				assetFacadeSearchConfiguration.setNewAssetsPosition(newAssetsPosition.getMetadataId());
			}else{			
				// The non-manual branch sets only sort and order, leaving any asset ids or
				// new-assets position already on the passed configuration unchanged.
				AssetsOrderProperty order = AssetsOrderProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
				assetFacadeSearchConfiguration.setSortBy(sortBy.getMetadataId());
				assetFacadeSearchConfiguration.setOrder(order.getMetadataId());
			}
		} catch (InstanceNotFoundException infe) {
			throw new InternalErrorException(infe);
		} 
		
		return assetFacadeSearchConfiguration;
	}
	
	
	/**
	 * Configure the sort and order properties for the asset search
	 * from the search configuration
	 * @param assetFacadeSearchConfiguration
	 */
	public AssetsFacadeSearchConfiguration configureSortAndOrder(AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration) throws InternalErrorException{
		
		// These literals are always overwritten from the search configuration before use. A
		// configured name outside the known set maps to -1.
		String sortBy = "TITLE";
		String order = "ASCENDING";

		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		SearchConfigurationTO searchConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration().getSearchConfigurationTO();
		
		sortBy = searchConfigurationTO.getSortBy();
		order = searchConfigurationTO.getOrder();
		
		// For example, sortBy "DATE" with order "DESCENDING" becomes codes 3 and 2.
		int assetsSortBy = getAssetsSortBy(sortBy);
		int assetsOrder = getAssetsOrder(order);
		
		assetFacadeSearchConfiguration.setSortBy(assetsSortBy);
		assetFacadeSearchConfiguration.setOrder(assetsOrder);
		
		return assetFacadeSearchConfiguration;
	}
	

	
	/**
	 * Find the asset frames filling.
	 * 
	 * @param assetTO the asset
	 * @param frameCount the frames count
	 * @throws InternalErrorException 
	 */
	public Collection<FrameTO> findFrames(AssetTO assetTO, int frameCount)
			throws InternalErrorException {

		// Returns one FrameTO per requested frame at evenly spaced positions, each holding a URL
		// and its encrypted form, or nulls when no frame is found.
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

		Collection<FrameTO> frameTOs = new ArrayList<FrameTO>();

		long runTime = assetTO.getRunTime();

		// Spacing is the run time divided by frameCount, rounded down. For example, runTime 60000
		// with frameCount 4 gives step 15000 and positions 0, 15000, 30000, 45000, so the final
		// position is never sampled.
		int step = (int) Math.floor((double) runTime / frameCount);

		for (int i = 0; i < frameCount; i++) {

			int position = step * i;
			int realPosition = position; // Avoid zero evaluation

			// Normally only the first frame takes this branch: it is queried at 0 + 10*1000 =
			// 10000 while its FrameTO still records position 0. When step is 0 (for example
			// runTime 3 with frameCount 4), every frame is queried at 10000.
			if (realPosition == 0){
				// +10s cause to position zero frames are never extracted yet.
				int interval = 10*1000;
				realPosition = realPosition + interval;
			}
			
			try {
				String framePath = assetsFacadeDelegate.findFrameURL(assetTO.getAssetId(), realPosition);
				frameTOs.add(new FrameTO(framePath, StringEncrypter
						.encrypt(framePath), position));
			} catch (InstanceNotFoundException e) {
				// A frame that is not found still yields an entry with null path and null
				// encrypted path, keeping one entry per requested position.
				frameTOs.add(new FrameTO(null, null, position));
			}
		}
		return frameTOs;
	}


	/**
	 * Find collection images.
	 * 
	 * @param collectionNodeId
	 *            the collection node id
	 * @param count
	 *            number of returned assets
	 * @return the collection
	 * @throws InternalErrorException
	 */
	public Collection<ImageAssetTO> findCollectionImages(Long collectionNodeId, int count)
			throws InternalErrorException {

		// Inializate variables
		StringBuffer key = new StringBuffer(collectionNodeId.toString());
		// Key joins node id and count, so node 42 with count 6 gives "42C=6" and different counts
		// for one node are cached apart; collectionNodeId must be non-null because toString is
		// called on it.
		key.append("C=" + new Integer(count));
		DummyTimestampTO<Collection<ImageAssetTO>> dummyTimestampTO = null;
		boolean renewData = false;

		// We check the element in the cache
		try {
			// MapCache reports a missing key and an expired entry through exceptions. Both lead to
			// a reload, and the reload replaces the stale data kept from an expiry before anything
			// is returned.
			dummyTimestampTO = collectionImagesMap.get(key.toString());
		} catch (InstanceNotFoundException e) {
			// If not, we set true to renew data to execute the query later
			renewData = true;
		} catch (ExpiredDataTimestampException e) {
			// If it is expired, we retrieve the old data and set true to renew
			dummyTimestampTO = (DummyTimestampTO<Collection<ImageAssetTO>>) e.getData();
			renewData = true;
		}

		if (renewData) {

			MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();

			// Copied into a list so assets can be picked by random index.
			Collection<MinimalAssetTO> minimalAssetTOs = mediaVoDFacadeDelegate.findMinimalAssetsByCollectionNodeId(collectionNodeId, null);

			List<MinimalAssetTO> minimalAssetTOsAsList = new ArrayList<MinimalAssetTO>();
			minimalAssetTOsAsList.addAll(minimalAssetTOs);

			// Instanciate collection
			Collection<ImageAssetTO> assetImages = new ArrayList<ImageAssetTO>();

			// Check size
			if (minimalAssetTOsAsList.size() > 0) {

				// If its size is valid, lets start the random
				Random r = new Random();
				// Remembers indices already drawn, so each asset's image is requested at most once
				// per reload.
				Set<Integer> randoms = new TreeSet<Integer>();

				// Initializate variables
				int maxRandoms = Math.min(count, minimalAssetTOsAsList.size())* 2;// Limit number of random assets executing to recover the desired number of them. Multiplied by 2 to ensure the number of returned recovered assets.
				// Example: count 6 over 4 assets gives a target of 4 and maxRandoms 8, so the body
				// runs at most 9 times (i from 0 to 8). A repeated index still uses up a pass,
				// because continue in a do-while jumps to the ++i test.
				int i = 0;
				int assetNumber;
				
				// Loop for maxRandoms times or while we have less desired pictures
				do {
					// Check if we have the desired number of assets
					if (assetImages.size() >= Math.min(count, minimalAssetTOsAsList.size())) {
						// Stops as soon as min(count, list size) images are collected; a count of
						// zero or below stops on the first pass with an empty result.
						break;
					}
					
					// Get random
					assetNumber = r.nextInt(minimalAssetTOsAsList.size());

					// Check if this asset has been already asked to the database
					if (randoms.contains(new Integer(assetNumber))) {
						continue;
					}

					randoms.add(new Integer(assetNumber));

					// Retrieve the asset in the position calculated
					MinimalAssetTO minimalAssetTO = minimalAssetTOsAsList.get(assetNumber);

					try {
						
						// Retrieve the picture of that asset and save on a collection if its valid
						ImageAssetTO imageAssetTO = mediaVoDFacadeDelegate.findAssetImage(minimalAssetTO.getAssetId());
						// Assets whose image lookup fails are skipped, so fewer than the target
						// may be returned once the passes run out.
						assetImages.add(imageAssetTO);
						
					} catch (InstanceNotFoundException e) {
						// UNHANDLED EXCEPTION: Not length critical
					}
				} while (++i <= maxRandoms);

			}
			
			// Update the results in the cache map
			dummyTimestampTO = new DummyTimestampTO<Collection<ImageAssetTO>>(
					assetImages);

			// The result is cached even when empty, so a collection without assets or images is
			// not queried again until its entry expires or refreshCache runs.
			collectionImagesMap.put(key.toString(), dummyTimestampTO);
		}
		
		// A cached entry whose data is null still yields a new empty list rather than null.
		if (dummyTimestampTO != null && dummyTimestampTO.getData() != null){
			// Return the list
			return dummyTimestampTO.getData();
		}else{
			return new ArrayList<ImageAssetTO>();
		}
	}


	/**
	 * Sorts by the sort and order properties of the given catalog node, which is read with an
	 * empty locale list; the locales argument only selects the locale the private sortAssets uses
	 * for title and id ordering.
	 */
	public <T extends MinimalAssetTO> List<T> sortAssets(List<T> assetTOsAsList, Long collectionNodeId, List<Locale> locales)
			throws InternalErrorException {


		CatalogFacadeDelegate catalogFacadeDelegate = CatalogFacadeDelegateFactory.getDelegate();
		
		try{
			
			CatalogTreeNodeTO catalogTreeNodeTO = catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId,new ArrayList<Locale>());
			AssetsSortByProperty sortBy = AssetsSortByProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
			AssetsOrderProperty order = AssetsOrderProperty.getByCatalogTreeNodeTO(catalogTreeNodeTO);
			
			return sortAssets(assetTOsAsList, sortBy.getMetadataId(), order.getMetadataId(), locales);
			
		} catch (InstanceNotFoundException infe) {
			throw new InternalErrorException(infe);
		} 
		
		

	}
	
	/**
	 * Sorts by the global search configuration rather than a node; an unrecognised configured sort
	 * name gives -1, which the private sortAssets turns into a shuffle of the passed list.
	 */
	public <T extends MinimalAssetTO> List<T> sortAssets(List<T> assetTOsAsList, List<Locale> locales)
			throws InternalErrorException {


		String sortBy = "TITLE";
		String order = "ASCENDING";

		ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
		SearchConfigurationTO searchConfigurationTO = configurationFacadeDelegate.findPropertiesConfiguration().getSearchConfigurationTO();
		
		sortBy = searchConfigurationTO.getSortBy();
		order = searchConfigurationTO.getOrder();
		
		int assetsSortBy = getAssetsSortBy(sortBy);
		int assetsOrder = getAssetsOrder(order);
		
		return sortAssets(assetTOsAsList, assetsSortBy, assetsOrder, locales);
	}

	/**
	 * Starts from every role asset collection content id and removes those granted by any of the
	 * roles. For example, contents A, B, C with role r1 granting A and r2 granting C leaves B.
	 * Null roles return an empty list, while an empty, non-null collection returns every content
	 * id.
	 */
	public Collection<String> getNotAssetCollectionIdsRoles(Collection<String> roles) throws InternalErrorException {
		
		Collection<String> contentIds = new ArrayList<String>();
		if (roles!=null){	
			RoleAssetFacadeDelegate roleAssetFacadeDelegate =  RoleAssetFacadeDelegateFactory.getDelegate();
			for (RoleAssetCollectionContentTO roleAssetCollectionContentTO: roleAssetFacadeDelegate.findAllRoleAssetCollectionContents()){
				contentIds.add(roleAssetCollectionContentTO.getId());
			}
			for (String role: roles){
			  CustomRoleAssetCollectionTO roleAssetCollection = null;
			  try {
				roleAssetCollection = roleAssetFacadeDelegate.findRoleAssetCollectionByRoleId(role);
			  } catch (InstanceNotFoundException e) {
				// UNHANDLED EXCEPTION: It is correct we couldnt find anything.
			  }
			  // A role with no asset collection grants nothing and is skipped.
			  if (roleAssetCollection!=null){
				for (String roleAssetCollectionContentIds: roleAssetCollection.getAssetCollectionContentIds()){
					// remove drops a single occurrence, so an id granted by several roles is
					// removed by the first of them and later removals find nothing.
					contentIds.remove(roleAssetCollectionContentIds);
				}
			  }
			}
		}
		return contentIds;
	}
	
	public Collection<String> getNotAssetCollectionIdsRolesByShowContent(Collection<String> roles) throws InternalErrorException, InstanceNotFoundException {
		
		Collection<String> iterCollection = getNotAssetCollectionIdsRoles(roles);
		// Removals go to this copy while the loop below walks the original ArrayList, which would
		// otherwise fail with ConcurrentModificationException.
		Collection<String> resultCollection = new ArrayList<String>();
		
		for(String contentId : iterCollection){
			resultCollection.add(contentId);
		}
		
		RoleAssetFacadeDelegate roleAssetFacadeDelegate =  RoleAssetFacadeDelegateFactory.getDelegate();
		for(String collection : iterCollection){
			// Contents flagged to show their contents stop being excluded; an
			// InstanceNotFoundException from this lookup propagates to the caller.
			boolean showContent = roleAssetFacadeDelegate.findRoleAssetCollectionContentById(collection).isShowContents();
			if(showContent){
				resultCollection.remove(collection);
			}
		}
		
		return resultCollection;
	}
	
	/**
	 * Returns the complement of getNotAssetCollectionIdsRolesByShowContent within the role
	 * exclusions: the excluded content ids whose show-contents flag is set, in the same order.
	 */
	public Collection<String> getCollectionContentWithShowContent(Collection<String> roles) throws InternalErrorException, InstanceNotFoundException {
		
		RoleAssetFacadeDelegate roleAssetFacadeDelegate =  RoleAssetFacadeDelegateFactory.getDelegate();
		Collection<String> roleCollectionContents = getNotAssetCollectionIdsRoles(roles);
		Collection<String> resultCollections = new ArrayList();
		
		for(String contentId: roleCollectionContents){
			RoleAssetCollectionContentTO collectionContent = roleAssetFacadeDelegate.findRoleAssetCollectionContentById(contentId);
			if(collectionContent.isShowContents()){
				resultCollections.add(collectionContent.getId());
			}
		}
		
		return resultCollections;
	}

	
	/**
	 * Union of the content ids granted to the given roles, in first-seen order with repeats
	 * skipped; roles with no collection are ignored and null roles give an empty list.
	 */
	public Collection<String> getCollectionContentByRoleIds(Collection<String> roles) throws InternalErrorException{
		RoleAssetFacadeDelegate roleAssetFacadeDelegate =  RoleAssetFacadeDelegateFactory.getDelegate();
		Collection<String> collectionContents = new ArrayList<String>();
		
		if (roles!=null){
			for(String role: roles){
				try{				
					CustomRoleAssetCollectionTO customRoleAssetCollection = roleAssetFacadeDelegate.findRoleAssetCollectionByRoleId(role);
					Collection<String> assetCollectionContentIds = customRoleAssetCollection.getAssetCollectionContentIds();
					for(String contentId: assetCollectionContentIds){
						if(collectionContents.contains(contentId)){
							// COLLECTION YET INSERTED
						}else{
							collectionContents.add(contentId);
						}
					}
				}catch(InstanceNotFoundException e){
					// UNHANDLED EXCEPTION: Not critical, we only recover the accesible assets
				}
			}
		}
		return collectionContents;
	}
	
	/**
	 * False when any of the asset's collections is among the role exclusions that do not show
	 * contents. With null roles that exclusion list is empty, so the result is true. An unknown
	 * assetId propagates InstanceNotFoundException from the lookup.
	 */
	public boolean checkUserAssetPermission(String assetId, Collection<String> roles) throws InternalErrorException, InstanceNotFoundException{

		// Get services
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		MinimalAssetTO minimalAssetTO = assetsFacadeDelegate.findMinimalAssetByAssetId(assetId, null);
		Collection<String> notAssetCollectionIds = getNotAssetCollectionIdsRolesByShowContent(roles);
				
		if(CollectionUtils.containsAny(minimalAssetTO.getAssetCollectionIds(), notAssetCollectionIds)){
			return false;
		}else{
			return true;
		}
	}
	
	
	
	
	/*---------------------------PRIVATE METHODS-------------------------------*/
	
	private <T extends MinimalAssetTO> List<T> sortAssets(List<T> assetTOsAsList, int sortBy, int order, List<Locale> locales) {

		// The first locale wins, falling back to the JVM default when the list is null or empty;
		// only title and id ordering receive it.
		Locale locale = Locale.getDefault();
		
		if(locales != null && !locales.isEmpty()){
			locale = locales.get(0);
		}
		
		// Codes match getAssetsSortBy: TITLE 1, CREATION_DATE 2, DATE 3, ID 8.
		if (1 == sortBy) { // TITLE
			return OrderUtilities.orderAssetsByTitle(assetTOsAsList, order, locale);

		} else if (3 == sortBy) { // DATE
			return OrderUtilities.orderAssetsByDate(assetTOsAsList, order);

		} else if (2 == sortBy) { // CREATION_DATE
			return OrderUtilities.orderAssetsByCreationDate(assetTOsAsList, order);

		} else if (8 == sortBy) { // ID
			return OrderUtilities.orderAssetsById(assetTOsAsList, order, locale);
			
		} else { //RANDOM
			// Any other code, -1 from an unrecognised name included, shuffles the passed list in
			// place and returns that same list, ignoring the order code.
			Collections.shuffle(assetTOsAsList);
			return assetTOsAsList;
		}
	}
	
	private int getAssetsSortBy(String sortBy) {

		// Unknown or null names leave -1; the literal is the receiver of equals, so a null
		// argument does not throw.
		int assetsSortBy = -1;
		
		if ("CREATION_DATE".equals(sortBy)) {
			assetsSortBy = 2;

		} else if ("DATE".equals(sortBy)) {
			assetsSortBy = 3;

		} else if ("TITLE".equals(sortBy)) {
			assetsSortBy = 1;

		} else if ("ID".equals(sortBy)) {
			assetsSortBy = 8;

		}
		
		return assetsSortBy;
	}

	private int getAssetsOrder(String order) {

		// ASCENDING gives 1 and DESCENDING 2; anything else, null included, leaves -1, which is
		// passed on to the ordering utilities as is.
		int assetOrder = -1;
		
		if ("ASCENDING".equals(order)) {
			assetOrder = 1;

		} else if ("DESCENDING".equals(order)) {
			assetOrder = 2;

		}
		return assetOrder;
	}
	
}
