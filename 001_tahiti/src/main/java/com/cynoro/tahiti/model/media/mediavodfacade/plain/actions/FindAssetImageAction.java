/*
 * Fetches the image asset for one asset identifier from the assets facade on the "TAHITi-DS"
 * source. The action adds no logic around the delegate call, so any error it raises is the
 * delegate's.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindAssetImageAction {

    private String assetId;


    public FindAssetImageAction(String assetId) {
        this.assetId = assetId;
    }

    public ImageAssetTO execute() throws InstanceNotFoundException, InternalErrorException {

        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        return assetsFacadeDelegate.findImageAsset(assetId);
    }
}
