/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The short form of a VoD asset of the metadata server: ids, titles, summaries, genres, people,
 * countries, languages, price and the collections it belongs to. Lists and searches return it.
 */
package com.cynoro.metadata.connector.assetsfacade.to;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MinimalAssetTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String assetId;
    private String bahamasAssetId;
    private String serverName;
    private Calendar creationDate;
    private boolean published;
    private String title;
    private String shortTitle;
    private String largeTitle;
    private String fullTitle;
    private String date;
    private String summary;
    private String shortSummary;
    private String largeSummary;
    private String fullSummary;
    private String fullLongSummary;
    private String ratingId;
    private long runTime;
    private String genreId;
    private List<String> assetCollectionIds;
    private Map<String, String> genreValues;
    private String baseName;
    private String assetType;
    private String releaseDate;
    private String albumTitle;
    private Integer trackNumber;
    private String subGenre1;
    private Map<String, String> subGenre1Values;
    private String subGenre2;
    private Map<String, String> subGenre2Values;
    private String artist;
    private String director;
    private String actors;
    private String actor1;
    private String actor2;
    private String actor3;
    private String actor4;
    private String actor5;
    private String countries;
    private String country1;
    private String country2;
    private String country3;
    private String targetAudience;
    private String trailer;
    private List<String> audioLanguages;
    private List<String> subtitleLanguages;
    private PriceInfoTO priceInfoTO;
    private String listing;
    private Integer bitrate;
    private Integer season;
    private Integer episode;
    private Integer width;
    private Integer height;
    private List<String> profileIds;
    private String owner;
    private Calendar expirationDate;

    public MinimalAssetTO(String assetId,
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
            Integer width,
            Integer height,
            List<String> profileIds,
            String owner,
            Calendar expirationDate) {
        this.assetId = assetId;
        this.bahamasAssetId = bahamasAssetId;
        this.serverName = serverName;
        this.creationDate = creationDate;
        this.published = published;
        this.title = title;
        this.shortTitle = shortTitle;
        this.largeTitle = largeTitle;
        this.fullTitle = fullTitle;
        this.date = date;
        this.summary = summary;
        this.shortSummary = shortSummary;
        this.largeSummary = largeSummary;
        this.fullSummary = fullSummary;
        this.fullLongSummary = fullLongSummary;
        this.ratingId = ratingId;
        this.runTime = runTime;
        this.genreId = genreId;
        // Copied, so the collections of a kept asset can be changed in place.
        this.assetCollectionIds = (assetCollectionIds == null) ? new ArrayList<String>()
                : new ArrayList<String>(assetCollectionIds);
        this.genreValues = genreValues;
        this.baseName = baseName;
        this.assetType = assetType;
        this.releaseDate = releaseDate;
        this.albumTitle = albumTitle;
        this.trackNumber = trackNumber;
        this.subGenre1 = subGenre1;
        this.subGenre1Values = subGenre1Values;
        this.subGenre2 = subGenre2;
        this.subGenre2Values = subGenre2Values;
        this.artist = artist;
        this.director = director;
        this.actors = actors;
        this.actor1 = actor1;
        this.actor2 = actor2;
        this.actor3 = actor3;
        this.actor4 = actor4;
        this.actor5 = actor5;
        this.countries = countries;
        this.country1 = country1;
        this.country2 = country2;
        this.country3 = country3;
        this.targetAudience = targetAudience;
        this.trailer = trailer;
        this.audioLanguages = audioLanguages;
        this.subtitleLanguages = subtitleLanguages;
        this.priceInfoTO = priceInfoTO;
        this.listing = listing;
        this.bitrate = bitrate;
        this.season = season;
        this.episode = episode;
        this.width = width;
        this.height = height;
        this.profileIds = profileIds;
        this.owner = owner;
        this.expirationDate = expirationDate;
    }

    public String getAssetId() {
        return assetId;
    }

    public Calendar getCreationDate() {
        return creationDate;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getLargeTitle() {
        return largeTitle;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    public String getDate() {
        return date;
    }

    public String getSummary() {
        return summary;
    }

    public String getShortSummary() {
        return shortSummary;
    }

    public String getLargeSummary() {
        return largeSummary;
    }

    public String getFullSummary() {
        return fullSummary;
    }

    public String getFullLongSummary() {
        return fullLongSummary;
    }

    public String getRatingId() {
        return ratingId;
    }

    public long getRunTime() {
        return runTime;
    }

    public String getGenreId() {
        return genreId;
    }

    public List<String> getAssetCollectionIds() {
        return assetCollectionIds;
    }

    public Map<String, String> getGenreValues() {
        return genreValues;
    }

    public String getSubGenre1() {
        return subGenre1;
    }

    public Map<String, String> getSubGenre1Values() {
        return subGenre1Values;
    }

    public String getSubGenre2() {
        return subGenre2;
    }

    public Map<String, String> getSubGenre2Values() {
        return subGenre2Values;
    }

    public String getDirector() {
        return director;
    }

    public String getActors() {
        return actors;
    }

    public String getActor1() {
        return actor1;
    }

    public String getActor2() {
        return actor2;
    }

    public String getActor3() {
        return actor3;
    }

    public String getActor4() {
        return actor4;
    }

    public String getActor5() {
        return actor5;
    }

    public String getCountry1() {
        return country1;
    }

    public String getCountry2() {
        return country2;
    }

    public String getCountry3() {
        return country3;
    }

    public String getTargetAudience() {
        return targetAudience;
    }

    public List<String> getAudioLanguages() {
        return audioLanguages;
    }

    public PriceInfoTO getPriceInfoTO() {
        return priceInfoTO;
    }

    public List<String> getProfileIds() {
        return profileIds;
    }

    public String getOwner() {
        return owner;
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
