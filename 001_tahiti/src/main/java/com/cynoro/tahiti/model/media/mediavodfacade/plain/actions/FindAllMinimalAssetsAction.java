/*
 * Returns every asset in minimal form for the given locales, sorted as
 * MediaVoDUtils.configureSortAndOrder dictates. The search configuration starts empty, so no
 * collection or genre filter applies; only sort and order are set before findAllMinimalAssets
 * runs.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.media.mediavodfacade.util.MediaVoDUtils;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class FindAllMinimalAssetsAction {

    private List<Locale> locales;

    public FindAllMinimalAssetsAction(List<Locale> locales) {
        this.locales = locales;
    }

    public Collection<MinimalAssetTO> execute() throws InternalErrorException {

        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory.getDelegate("TAHITi-DS");

        MediaVoDUtils mediaVoDUtils = MediaVoDUtils.getInstance();

        AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
        // The returned configuration replaces the local one, so the search uses whatever object
        // configureSortAndOrder hands back.
        assetFacadeSearchConfiguration = mediaVoDUtils.configureSortAndOrder(assetFacadeSearchConfiguration);

        return assetsFacadeDelegate.findAllMinimalAssets(assetFacadeSearchConfiguration, locales);
    }
}
