/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The VoD side of the metadata server: finds and searches assets, lists their genres, ratings,
 * target audiences, countries, audio languages and collections, and changes the collections of
 * an asset.
 */
package com.cynoro.metadata.connector.assetsfacade.delegate;

import com.cynoro.metadata.connector.assetsfacade.to.AssetAudioLanguageTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetCountryTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.RatingTO;
import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.metadata.connector.assetsfacade.util.AssetsFacadeSearchConfiguration;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface AssetsFacadeDelegate {

    /**
     * The assets matching the search, sorted as it says; startIndex counts from 1.
     */
    public ChunkTO<MinimalAssetTO> findMinimalAssets(
            AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration, int startIndex,
            int count, List<Locale> locales) throws InternalErrorException;

    /**
     * Every asset matching the search, sorted as it says.
     */
    public Collection<MinimalAssetTO> findAllMinimalAssets(
            AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration, List<Locale> locales)
            throws InternalErrorException;

    /**
     * Every asset matching the search, whole, sorted as it says.
     */
    public Collection<AssetTO> findAllAssets(
            AssetsFacadeSearchConfiguration assetsFacadeSearchConfiguration, List<Locale> locales)
            throws InternalErrorException;

    public MinimalAssetTO findMinimalAssetByAssetId(String assetId, List<Locale> locales)
            throws InstanceNotFoundException, InternalErrorException;

    public AssetTO findAssetByAssetId(String assetId, List<Locale> locales)
            throws InstanceNotFoundException, InternalErrorException;

    public AssetTO findAssetByMinimalAsset(MinimalAssetTO minimalAssetTO, List<Locale> locales)
            throws InstanceNotFoundException, InternalErrorException;

    public ImageAssetTO findImageAsset(String assetId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The URL of the frame of the asset at the position (milliseconds from its start).
     */
    public String findFrameURL(String assetId, int position)
            throws InstanceNotFoundException, InternalErrorException;

    public void removeAssetByAssetId(String assetId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Adds the asset to the collection.
     */
    public void addAssetCollection(String assetId, String assetCollectionId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Takes the asset out of the collection.
     */
    public void deleteAssetCollection(String assetId, String assetCollectionId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Makes these collections the only ones of the asset.
     */
    public void setAssetCollections(String assetId, Collection<String> assetCollectionIds)
            throws InstanceNotFoundException, InternalErrorException;

    public Collection<AssetCollectionTO> findAllAssetCollections() throws InternalErrorException;

    public Collection<GenreTO> findAllGenres() throws InternalErrorException;

    public GenreTO findGenreByGenreId(String genreId)
            throws InstanceNotFoundException, InternalErrorException;

    public Collection<RatingTO> findAllRatings() throws InternalErrorException;

    public Collection<TargetAudienceTO> findAllTargetAudiences() throws InternalErrorException;

    /**
     * The countries of the assets, named in the first of the locales.
     */
    public Collection<AssetCountryTO> findAllAssetCountries(List<Locale> locales)
            throws InternalErrorException;

    /**
     * The audio languages of the assets, named in the first of the locales.
     */
    public Collection<AssetAudioLanguageTO> findAllAssetAudioLanguages(List<Locale> locales)
            throws InternalErrorException;
}
