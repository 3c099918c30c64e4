/*
 * Bundles an asset with the data shown alongside it in a result list: parental rating, genre,
 * target audience, collections, price and currency, rent records, frames and a flag for showing a
 * URL. The titles come from the asset and pass up to ListResultTO with the type fixed as "ASSET".
 * AudioResultTO uses the same type value, so getType alone does not tell the two apart. Only the
 * current rent and the URL flag can change after construction; every other field is set once.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.to.result;

import com.cynoro.metadata.connector.assetsfacade.to.AssetCollectionTO;
import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.GenreTO;
import com.cynoro.metadata.connector.assetsfacade.to.TargetAudienceTO;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.media.mediavodfacade.to.details.FrameTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class AssetResultTO extends ListResultTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private AssetTO assetTO;
	private ParentalRatingTO parentalRatingTO;
	/**
	 * Boxed, so a null position can be stored; price, timeRent and seenMovie are primitives and
	 * always hold a value.
	 */
	private Integer ratingPosition;
	private GenreTO genreTO;
	private TargetAudienceTO targetAudienceTO;
	private Collection<AssetCollectionTO> assetCollectionTOs;
	private float price;
	private String currency;
	private long timeRent;
	private boolean seenMovie;
	private RentTO currentRentTO;
	private RentTO lastRentTO;
	private Long validityTime;
	private Collection<FrameTO> frameTOs;
	/**
	 * Starts true, but the single constructor always overwrites it with its showUrl argument.
	 */
	private boolean showUrl = true;
	
	public AssetResultTO(AssetTO assetTO,
			ParentalRatingTO parentalRatingTO, 
			Integer ratingPosition,
			GenreTO genreTO,
			TargetAudienceTO targetAudienceTO,
			Collection<AssetCollectionTO> assetCollectionTOs,
			float price,
			String currency,
			long timeRent,
			boolean seenMovie,
			RentTO currentRentTO,
			RentTO lastRentTO,
			Long validityTime,
			Collection<FrameTO> frameTOs,
			boolean showUrl
			) {
		// Reads both titles from assetTO before any field is assigned, so a null assetTO throws
		// NullPointerException here.
		super(assetTO.getShortTitle(), assetTO.getTitle(), "ASSET");
		this.assetTO = assetTO;
		this.parentalRatingTO = parentalRatingTO;
		this.ratingPosition = ratingPosition;
		this.genreTO = genreTO;
		this.targetAudienceTO = targetAudienceTO;
		// Collections and rent objects are stored as the references passed in, so later changes
		// made by the caller show through the getters.
		this.assetCollectionTOs = assetCollectionTOs;
		this.price = price;
		this.currency = currency;
		this.timeRent = timeRent;
		this.seenMovie = seenMovie;
		this.currentRentTO = currentRentTO;
		this.lastRentTO = lastRentTO;
		this.validityTime = validityTime;
		this.frameTOs = frameTOs;
		this.showUrl = showUrl;
	}

	public AssetTO getAssetTO() {
		return assetTO;
	}

	public ParentalRatingTO getParentalRatingTO() {
		return parentalRatingTO;
	}

	public Integer getRatingPosition() {
		return ratingPosition;
	}

	public TargetAudienceTO getTargetAudienceTO() {
		return targetAudienceTO;
	}

	public GenreTO getGenreTO() {
		return genreTO;
	}

	public Collection<AssetCollectionTO> getAssetCollectionTOs() {
		return assetCollectionTOs;
	}

	public float getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}
	
	public long getTimeRent() {
		return timeRent;
	}

	public boolean getSeenMovie() {
		return seenMovie;
	}
	public RentTO getCurrentRentTO() {
		return currentRentTO;
	}

	/**
	 * One of only two setters, letting the current rent be replaced after the result is built.
	 */
	public void setCurrentRentTO(RentTO currentRentTO) {
		this.currentRentTO = currentRentTO;
	}
	
	public RentTO getLastRentTO() {
		return lastRentTO;
	}

	public Long getValidityTime() {
		return validityTime;
	}

	public Collection<FrameTO> getFrameTOs() {
		return frameTOs;
	}

	public boolean getShowUrl() {
		return this.showUrl;
	}
	
	public void setShowUrl(boolean showUrl) {
		this.showUrl = showUrl;
	}
	
	@Override
	public String toString() {
		// Multi-line output starts with ListResultTO's short title and title line, then lists each
		// field by name; the type string is not printed.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.appendSuper(super.toString())
			.append("assetTO", assetTO)
			.append("parentalRatingTO", parentalRatingTO)
			.append("ratingPosition", ratingPosition)
			.append("genreTO", genreTO)
			.append("targetAudienceTO", targetAudienceTO)
			.append("assetCollectionTOs", assetCollectionTOs)
			.append("price", price)
			.append("currency", currency)
			.append("timeRent", timeRent)
			.append("seenMovie", seenMovie)
			.append("currentRentTO", currentRentTO)
			.append("lastRentTO", lastRentTO)
			.append("validityTime", validityTime)
			.append("frameTOs", frameTOs)
			.append("showURL", showUrl)
				.toString(); 
	}
}
