/*
 * Loads the full asset record for one identifier, with the locales given, from the assets facade
 * on the "TAHITi-DS" source. The declared InstanceNotFoundException and InternalErrorException
 * come from the delegate and pass through unchanged.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;
import java.util.Locale;

public class FindAssetByAssetIdAction {

    private String assetId;
    private List<Locale> locales;


    public FindAssetByAssetIdAction(String assetId, List<Locale> locales) {
        this.assetId = assetId;
        this.locales = locales;
    }

    public AssetTO execute() throws InstanceNotFoundException, InternalErrorException {

        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        return assetsFacadeDelegate.findAssetByAssetId(assetId, locales);
    }
}
