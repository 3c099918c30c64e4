/*
 * Lists the genres that have at least one asset in the configured base asset collection. execute()
 * takes every genre from the media facade and keeps, in order, those for which hasAssets finds a
 * match. hasAssets searches that one collection for that one genre. A new configuration read and
 * one asset search run per genre, so a catalog with 30 genres costs 30 of each.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegate;
import com.cynoro.metadata.connector.assetsfacade.delegate.AssetsFacadeDelegateFactory;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegate;
import com.cynoro.tahiti.model.media.mediafacade.delegate.MediaFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;

public class FindAllGenresFromVideoCatalogAction {


    public Collection<GenreTO> execute() throws InternalErrorException {


        MediaFacadeDelegate mediaFacadeDelegate = MediaFacadeDelegateFactory.getDelegate();
        Collection<GenreTO> genreTOs = mediaFacadeDelegate.findAllGenres();
        Collection<GenreTO> result = new ArrayList<GenreTO>();
        for (GenreTO genreTO : genreTOs) {
            // An exception from hasAssets for any genre aborts the loop, and no partial list is
            // returned.
            if (hasAssets(genreTO.getGenreId())) {
                result.add(genreTO);
            }
        }
        return result;
    }

    private boolean hasAssets(String genreId) throws InternalErrorException {
        AssetsFacadeDelegate assetsFacadeDelegate = AssetsFacadeDelegateFactory
                .getDelegate("TAHITi-DS");
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        CollectionsTO collectionsTO = configurationFacadeDelegate.findCollectionsConfiguration();
        // getAssetCollectionId is used here where the audio-catalog action uses
        // getAudioCollectionId; apart from the class name, this is the only difference between the
        // two actions.
        String baseCollectionId = collectionsTO.getAssetCollectionId();
        Collection<String> assetCollectionIds = new ArrayList<String>();
        assetCollectionIds.add(baseCollectionId);
        AssetsFacadeSearchConfiguration assetFacadeSearchConfiguration = new AssetsFacadeSearchConfiguration();
        assetFacadeSearchConfiguration.setAssetCollectionIds(assetCollectionIds);
        Collection<String> genreIds = new ArrayList<String>();
        genreIds.add(genreId);
        assetFacadeSearchConfiguration.setGenreIds(genreIds);
        // Only the total count of the returned chunk is examined. A null chunk and a count of 0
        // both exclude the genre, and any positive count keeps it.
        ChunkTO<MinimalAssetTO> chunkTO = assetsFacadeDelegate.findMinimalAssets(assetFacadeSearchConfiguration, 1, 1,
                null);
        if (chunkTO != null) {
            if (chunkTO.getCountTotal() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
