/*
 * Removes one asset from the recommended-asset collection through the "TAHITi-DS" assets facade
 * delegate, then calls refresh on the generic facade delegate. Unlike its sibling actions it is
 * not a SimplePlainAction and returns nothing.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegate;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Undoes the recommendation of an asset. The asset is removed from the recommended asset collection.
 */
public class UndoRecommendAssetAction {
    private String assetId;

    public UndoRecommendAssetAction(String assetId) {
        this.assetId = assetId;
    }

    public void execute() throws InstanceNotFoundException, InternalErrorException {
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory
                .getDelegate("TAHITi-DS");

        GenericFacadeDelegate genericFacadeDelegate = GenericFacadeDelegateFactory.getDelegate();

        // Deletion comes first, so refresh runs after the asset has left the collection; if the
        // deletion throws, refresh is skipped.
        assetsFacadeDelegate.deleteAssetCollection(assetId, MediaVoDUtils.TAHITI_RECOMMENDED_ASSET_COLLECTION);

        genericFacadeDelegate.refresh();
    }

}
