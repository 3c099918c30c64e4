/*
 * Sets the collections of one asset by passing the asset id and collection ids to the assets
 * facade delegate registered under "TAHITi-DS", and returns null because the action yields no
 * result.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.Collection;

/**
 * Sets a collection of assets categories for the asset provided.
 */
public class SetAssetCollectionsAction implements SimplePlainAction<Object> {
    private String assetId;

    private Collection<String> assetCollectionIds;

    public SetAssetCollectionsAction(String assetId, Collection<String> assetCollectionIds) {
        this.assetId = assetId;
        this.assetCollectionIds = assetCollectionIds;
    }

    @Override
    public Object execute() throws InstanceNotFoundException, InternalErrorException {
        // The delegate is looked up on each execute call, not stored in the action.
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        assetsFacadeDelegate.setAssetCollections(assetId, assetCollectionIds);

        // The generic Object result is always null here, since the update returns nothing to pass
        // on.
        return null;
    }
}
