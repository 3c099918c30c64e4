/*
 * Returns all asset collections straight from the assets delegate obtained under the "TAHITi-DS"
 * key, with no filtering or mapping of its own.
 */
package com.cynoro.tahiti.model.media.mediafacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllAssetCollectionsAction {
	
	public FindAllAssetCollectionsAction(){}
	
	public Collection<AssetCollectionTO> execute() throws InternalErrorException {
		// An InternalErrorException from the lookup or the query reaches the caller unchanged.
		AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");
		return assetsFacadeDelegate.findAllAssetCollections();		
	}
	
}
