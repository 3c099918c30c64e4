/*
 * Marks an asset as recommended by adding it to the recommended-asset collection named in
 * MediaVoDUtils. It then refreshes the generic facade so that the change is propagated.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegate;
import com.cynoro.metadata.connector.genericfacade.delegate.GenericFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class DoRecommendAssetAction {

    private String assetId;

    public DoRecommendAssetAction(String assetId) {
        this.assetId = assetId;
    }

    public void execute() throws InstanceNotFoundException, InternalErrorException {
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        GenericFacadeDelegate genericFacadeDelegate = GenericFacadeDelegateFactory.getDelegate();

        // Both delegates are obtained before this write. refresh runs only if addAssetCollection
        // returns normally, so a thrown error leaves the refresh undone.
        assetsFacadeDelegate.addAssetCollection(assetId, MediaVoDUtils.TAHITI_RECOMMENDED_ASSET_COLLECTION);

        // Propagate changes
        genericFacadeDelegate.refresh();
    }
}
