/*
 * Carries the filters of an asset search: collection ids, a second set named orCollectionIds, free
 * text with title and summary flags, ids for ratings, genres, target audiences and profiles, audio
 * languages, director, actor, country, owner and a date range. Every field starts null or false
 * and is filled through setters, so a caller sets only the filters it needs. equals and hashCode
 * both cover all sixteen fields, so two criteria built the same way count as one value.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.util;

import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetSearchCriteria {
	
	private Collection<String> collectionIds;
	private Collection<String> orCollectionIds;
	private String searchText;
	private boolean titleSearch;
	private boolean summarySearch;
	private Collection<String> ratingIds;
	private Collection<String> audioLangs;
	private Collection<String> genreIds;
	private String country;
	private String director;
	private String actor;
	private String owner;
	/**
	 * startDate and endDate are compared by Date.equals, so they must match to the millisecond for
	 * two criteria to be equal.
	 */
	private Date startDate;
	private Date endDate;
	private Collection<String> targetAudienceIds;
	private Collection<String> profileIds;
	
	public Collection<String> getCollectionIds() {
		return collectionIds;
	}
	public void setCollectionIds(Collection<String> collectionIds) {
		this.collectionIds = collectionIds;
	}
	public Collection<String> getOrCollectionIds() {
		return orCollectionIds;
	}
	public void setOrCollectionIds(Collection<String> orCollectionIds) {
		this.orCollectionIds = orCollectionIds;
	}
	public String getSearchText() {
		return searchText;
	}
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	public boolean getTitleSearch() {
		return titleSearch;
	}
	public void setTitleSearch(boolean titleSearch) {
		this.titleSearch = titleSearch;
	}
	public boolean getSummarySearch() {
		return summarySearch;
	}
	public void setSummarySearch(boolean summarySearch) {
		this.summarySearch = summarySearch;
	}
	public Collection<String> getRatingIds() {
		return ratingIds;
	}
	public void setRatingIds(Collection<String> ratingIds) {
		this.ratingIds = ratingIds;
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
	public Collection<String> getProfileIds() {
		return profileIds;
	}
	public void setProfileIds(Collection<String> profileIds) {
		this.profileIds = profileIds;
	}
	
	@Override
	public boolean equals(Object other) {
		// The same reference is equal at once, skipping the field comparison.
		if (this == other) {
			return true;
		}
		// A null argument fails this check and yields false; a subclass instance passes it.
		if (!(other instanceof AssetSearchCriteria)) {
			return false;
		}

		AssetSearchCriteria castOther = (AssetSearchCriteria) other;
		// Fields are compared pairwise with their own equals, where two nulls match and one null
		// does not. For collections, whether element order matters depends on the concrete type
		// the setter was given, so a List and a Set holding the same ids are not equal.
		return new EqualsBuilder().append(this.collectionIds, castOther.collectionIds)
		.append(this.orCollectionIds, castOther.orCollectionIds)
		.append(this.searchText, castOther.searchText)
		.append(this.titleSearch, castOther.titleSearch)
		.append(this.summarySearch, castOther.summarySearch)
		.append(this.ratingIds, castOther.ratingIds)
		.append(this.audioLangs, castOther.audioLangs)
		.append(this.genreIds, castOther.genreIds)
		.append(this.country, castOther.country)
		.append(this.director, castOther.director)
		.append(this.actor, castOther.actor)
		.append(this.owner, castOther.owner)
		.append(this.startDate, castOther.startDate)
		.append(this.endDate, castOther.endDate)
		.append(this.targetAudienceIds, castOther.targetAudienceIds)
		.append(this.profileIds, castOther.profileIds)
		.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same sixteen fields as equals, so a field added to one must be added to the
		// other. Every field has a setter, so changing one after the object is placed in a
		// hash-based collection changes this value and can leave the object unfindable there.
		return new HashCodeBuilder().append(this.collectionIds).append(this.orCollectionIds).append(this.searchText).
					append(this.titleSearch).append(this.summarySearch).append(this.ratingIds).
					append(this.audioLangs).append(this.genreIds).append(this.country).append(this.director).
					append(this.actor).append(this.owner).append(this.startDate).append(this.endDate).
					append(this.targetAudienceIds).
					append(this.profileIds).
					toHashCode();
	}

}
