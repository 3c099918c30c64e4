/*
 * Lists the minimal assets of a catalog collection node. It loads the node for its properties and
 * asks MediaVoDUtils for the collections to include and exclude and for the sort settings. It then
 * runs one search on the assets facade. An optional number-of-returned-assets property on the node
 * limits the result: it can cut the list to its first N entries or skip the search entirely.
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
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindMinimalAssetsByCollectionNodeIdAction {

	private Long collectionNodeId;
	private Collection<String> roles;
	private List<Locale> locales;
	
	public FindMinimalAssetsByCollectionNodeIdAction(Long collectionNodeId,
			List<Locale> locales) {
				
		this.collectionNodeId = collectionNodeId;
		this.locales = locales;
	}
	
	public Collection<MinimalAssetTO> execute ()
		throws InternalErrorException, InstanceNotFoundException {
		
		AssetsFacadeDelegate assetsFacadeDelegate =
			AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		CatalogFacadeDelegate catalogFacadeDelegate =
			CatalogFacadeDelegateFactory.getDelegate();
		MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();

		// A node that is not found is rethrown as InternalErrorException, so callers never see
		// InstanceNotFoundException from this step even though execute declares it.
		I18NCatalogTreeNodeTO i18NCatalogTreeNodeTO = null;
		try {
			i18NCatalogTreeNodeTO =
				catalogFacadeDelegate.findCollectionNodeByCollectionNodeId(collectionNodeId, locales);
		} catch (InstanceNotFoundException infe) {
			
			throw new InternalErrorException(infe);
		}

		// Both id sets come from the node id; they become the include and exclude filters of the
		// search configuration below.
		Collection<String> notAssetCollectionIds =
			mediaVoDUtils.getNotAssetCollectionIds(collectionNodeId, roles);

		Collection<String> assetCollectionIds = mediaVoDUtils.
			getAssetCollectionIds(collectionNodeId);

		// Load number of returned assets property.
		
		Integer numberOfReturnedAssetsProperty = null;
		// The property is optional. When it is absent, or its value is null or empty,
		// numberOfReturnedAssetsProperty stays null and no limit is applied.
		CatalogTreeNodePropertyTO catalogTreeNodePropertyTO =
			i18NCatalogTreeNodeTO.getProperty(
				NumberOfReturnedAssetsProperty.getPropertyName());				
		
		if (catalogTreeNodePropertyTO != null) {
			
			String numberOfReturnedAssetsPropertyAsString =
				catalogTreeNodePropertyTO.getValue();
			
			if (!StringUtils.emptyOrNull(
					numberOfReturnedAssetsPropertyAsString)) {
				
				// A value that is not an integer makes this constructor throw
				// NumberFormatException, which is not caught here.
				numberOfReturnedAssetsProperty =
					new Integer(
							numberOfReturnedAssetsPropertyAsString);
			}
		}
		
		// Call facade.
		
		AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration =
			new AssetsFacadeSearchConfiguration();

		assetFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
		assetFacadeSearchConfiguration.setNotAssetCollectionIds(notAssetCollectionIds);

		// The returned configuration replaces the local one, so the sort and order set by
		// MediaVoDUtils are the ones used in the search.
		assetFacadeSearchConfiguration = mediaVoDUtils.
			configureSortAndOrder(collectionNodeId, assetFacadeSearchConfiguration);
	
		Collection<MinimalAssetTO> minimalAssetTOs =
			new ArrayList<MinimalAssetTO>();
	
		// A limit of 0 or below skips the facade call and returns the empty list. For example, "0"
		// gives no assets, while an absent property returns every matching asset.
		if (numberOfReturnedAssetsProperty == null ||
				numberOfReturnedAssetsProperty.intValue() > 0) {
		
			minimalAssetTOs =
				assetsFacadeDelegate.findAllMinimalAssets(assetFacadeSearchConfiguration,
						locales);
			
			if (numberOfReturnedAssetsProperty != null) {

				// The full result is fetched and then cut to the first N from index 1. With the
				// property "5" and 12 matches, five assets are returned.
				minimalAssetTOs =
					ChunkUtils.getChunk(minimalAssetTOs, 1,
							numberOfReturnedAssetsProperty).getObjects();
			}
		}
		
		return minimalAssetTOs;
	}
}
