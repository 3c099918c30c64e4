/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The criteria, sort and order of an asset search of the metadata server. Unset criteria match
 * every asset.
 */
package com.cynoro.metadata.connector.assetsfacade.util;

import com.cynoro.metadata.connector.assetsfacade.to.FilterCollectionTO;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AssetsFacadeSearchConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ids of the assets placed by hand, in their order, before or after the others (see
     * newAssetsPosition).
     */
    private Collection<String> assetIds;

    /**
     * Collections an asset must belong to, all of them.
     */
    private Collection<String> assetCollectionIds;

    /**
     * Collections an asset must not belong to.
     */
    private Collection<String> notAssetCollectionIds;

    /**
     * Collections an asset must belong to one of, when not empty.
     */
    private Collection<String> orAssetCollectionIds;

    /**
     * Audio languages an asset must have one of, when not empty.
     */
    private Collection<String> audioLangs;

    /**
     * Genres (main or sub genre) an asset must have one of, when not empty.
     */
    private Collection<String> genreIds;

    /**
     * Country an asset must come from.
     */
    private String country;

    /**
     * Text the director of an asset must contain.
     */
    private String director;

    /**
     * Text one of the actors of an asset must contain.
     */
    private String actor;

    /**
     * Owner an asset must have.
     */
    private String owner;

    /**
     * Earliest creation date.
     */
    private Date startDate;

    /**
     * Latest creation date.
     */
    private Date endDate;

    /**
     * Target audiences an asset must have one of, when not empty.
     */
    private Collection<String> targetAudienceIds;

    /**
     * Target audiences an asset must not have.
     */
    private Collection<String> notTargetAudienceIds;

    /**
     * Profiles an asset made for some profiles must have one of, when not empty.
     */
    private Collection<String> profileIds;

    /**
     * At most so many assets of each of these collections.
     */
    private Collection<FilterCollectionTO> filterCollectionTOs;

    /**
     * Text the titles or summaries of an asset must contain.
     */
    private String keywords;

    /**
     * Whether keywords are looked for in the titles.
     */
    private boolean titleSearch;

    /**
     * Whether keywords are looked for in the summaries.
     */
    private boolean summarySearch;

    /**
     * The sort: 1 title, 2 creation date, 3 date, 8 id; any other (-1 by default) keeps the order
     * the assets were given in.
     */
    private int sortBy = -1;

    /**
     * 1 ascending (default), 2 descending.
     */
    private int order = 1;

    /**
     * Where the assets not in assetIds go: 1 before them, 2 after them (default).
     */
    private int newAssetsPosition = 2;

    public Collection<String> getAssetIds() {
        return assetIds;
    }

    public void setAssetIds(Collection<String> assetIds) {
        this.assetIds = assetIds;
    }

    public Collection<String> getAssetCollectionIds() {
        return assetCollectionIds;
    }

    public void setAssetCollectionIds(Collection<String> assetCollectionIds) {
        this.assetCollectionIds = assetCollectionIds;
    }

    public Collection<String> getNotAssetCollectionIds() {
        return notAssetCollectionIds;
    }

    public void setNotAssetCollectionIds(Collection<String> notAssetCollectionIds) {
        this.notAssetCollectionIds = notAssetCollectionIds;
    }

    public Collection<String> getOrAssetCollectionIds() {
        return orAssetCollectionIds;
    }

    public void setOrAssetCollectionIds(Collection<String> orAssetCollectionIds) {
        this.orAssetCollectionIds = orAssetCollectionIds;
    }

    public Collection<String> getAudioLangs() {
        return audioLangs;
    }

    public void setAudioLangs(Collection<String> audioLangs) {
        this.audioLangs = audioLangs;
    }

    public Collection<String> getGenreIds() {
        return genreIds;
    }

    public void setGenreIds(Collection<String> genreIds) {
        this.genreIds = genreIds;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Collection<String> getTargetAudienceIds() {
        return targetAudienceIds;
    }

    public void setTargetAudienceIds(Collection<String> targetAudienceIds) {
        this.targetAudienceIds = targetAudienceIds;
    }

    public Collection<String> getNotTargetAudienceIds() {
        return notTargetAudienceIds;
    }

    public void setNotTargetAudienceIds(Collection<String> notTargetAudienceIds) {
        this.notTargetAudienceIds = notTargetAudienceIds;
    }

    public Collection<String> getProfileIds() {
        return profileIds;
    }

    public void setProfileIds(Collection<String> profileIds) {
        this.profileIds = profileIds;
    }

    public Collection<FilterCollectionTO> getFilterCollectionTOs() {
        return filterCollectionTOs;
    }

    public void setFilterCollectionTOs(Collection<FilterCollectionTO> filterCollectionTOs) {
        this.filterCollectionTOs = filterCollectionTOs;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public boolean isTitleSearch() {
        return titleSearch;
    }

    public void setTitleSearch(boolean titleSearch) {
        this.titleSearch = titleSearch;
    }

    public boolean isSummarySearch() {
        return summarySearch;
    }

    public void setSummarySearch(boolean summarySearch) {
        this.summarySearch = summarySearch;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getNewAssetsPosition() {
        return newAssetsPosition;
    }

    public void setNewAssetsPosition(int newAssetsPosition) {
        this.newAssetsPosition = newAssetsPosition;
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
