/*
 * Describes an audio entry in a result list by asset id, rating id, runtime and one image. Its
 * titles pass up to ListResultTO with the type "ASSET".
 */
package com.cynoro.tahiti.model.media.mediavodfacade.to.result;

import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;

import java.io.Serializable;

public class AudioResultTO extends ListResultTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String assetId;
	private String ratingId;
	private long runtime;
	private ImageAssetTO image;
	
	public AudioResultTO(String assetId, String shortTitle, String title, String ratingId, long runtime, ImageAssetTO image) {
		super(shortTitle, title, "ASSET");
		this.assetId = assetId;
		this.ratingId = ratingId;
		this.runtime = runtime;
		this.image = image;
	}

	public String getAssetId() {
		return assetId;
	}
	
	public String getRatingId() {
		return ratingId;
	}
	
	public long getRuntime() {
		return runtime;
	}

	public ImageAssetTO getImage() {
		return image;
	}

	@Override
	public String toString() {
		// Extends the parent's "ShortTitle = … | title = …" text with " | " and the four own
		// fields, in the order assetId, ratingId, runtime, image.
		return new StringBuilder(super.toString())
			.append(" | ").append("assetId = ").append(this.assetId).append(" | ")
			.append("ratingId = ").append(this.ratingId).append(" | ")
			.append("runtime = ").append(this.runtime).append(" | ")
			.append("image = ").append(this.image)
				.toString();
	}
}
