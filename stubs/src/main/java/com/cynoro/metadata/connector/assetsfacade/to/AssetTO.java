/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The whole VoD asset of the metadata server: the short form plus its image and its MPEG-7
 * annotation.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import com.cynoro.metadata.connector.annotationsfacade.to.MPEG7AnnotationTO;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AssetTO extends MinimalAssetTO {

    private static final long serialVersionUID = 1L;

    private ImageAssetTO imageAssetTO;
    private MPEG7AnnotationTO annotationTO;

    public AssetTO(String assetId,
            String bahamasAssetId,
            String serverName,
            Calendar creationDate,
            boolean published,
            String title,
            String shortTitle,
            String largeTitle,
            String fullTitle,
            String date,
            String summary,
            String shortSummary,
            String largeSummary,
            String fullSummary,
            String fullLongSummary,
            String ratingId,
            long runTime,
            String genreId,
            List<String> assetCollectionIds,
            Map<String, String> genreValues,
            String baseName,
            String assetType,
            String releaseDate,
            String albumTitle,
            Integer trackNumber,
            String subGenre1,
            Map<String, String> subGenre1Values,
            String subGenre2,
            Map<String, String> subGenre2Values,
            String artist,
            String director,
            String actors,
            String actor1,
            String actor2,
            String actor3,
            String actor4,
            String actor5,
            String countries,
            String country1,
            String country2,
            String country3,
            String targetAudience,
            String trailer,
            List<String> audioLanguages,
            List<String> subtitleLanguages,
            PriceInfoTO priceInfoTO,
            String listing,
            Integer bitrate,
            Integer season,
            Integer episode,
            ImageAssetTO imageAssetTO,
            MPEG7AnnotationTO annotationTO,
            Integer width,
            Integer height,
            List<String> profileIds,
            String owner,
            Calendar expirationDate) {
        super(assetId, bahamasAssetId, serverName, creationDate, published, title, shortTitle,
                largeTitle, fullTitle, date, summary, shortSummary, largeSummary, fullSummary,
                fullLongSummary, ratingId, runTime, genreId, assetCollectionIds, genreValues,
                baseName, assetType, releaseDate, albumTitle, trackNumber, subGenre1,
                subGenre1Values, subGenre2, subGenre2Values, artist, director, actors, actor1,
                actor2, actor3, actor4, actor5, countries, country1, country2, country3,
                targetAudience, trailer, audioLanguages, subtitleLanguages, priceInfoTO, listing,
                bitrate, season, episode, width, height, profileIds, owner, expirationDate);
        this.imageAssetTO = imageAssetTO;
        this.annotationTO = annotationTO;
    }

    public ImageAssetTO getImageAssetTO() {
        return imageAssetTO;
    }
}
