/*
 * Serializable result that carries an asset id, the current and last vodkatv channel ids and a
 * force-update flag. The values are set in the constructor, and the class has no setters.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.to;

import java.io.Serializable;

public class ItemScreenResultTO implements Serializable {

	/**
	 * Fixed serialization version, so streams written by one build read in another while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String assetId;
	private String vodkatvChannelId;
	private String lastVodkatvChannelId;
	/**
	 * Primitive boolean, so it can never be null, unlike the Boolean used in
	 * STBMappingScreenCurrentInformationTO.
	 */
	private boolean forceUpdate;

	public ItemScreenResultTO(String assetId, String vodkatvChannelId, String lastVodkatvChannelId, boolean forceUpdate) {

		this.assetId = assetId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.lastVodkatvChannelId = lastVodkatvChannelId;
		this.forceUpdate = forceUpdate;
	}

	public String getAssetId() {
		return assetId;
	}

	public String getVodkatvChannelId() {
		return vodkatvChannelId;
	}

	public String getLastVodkatvChannelId() {
		return lastVodkatvChannelId;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}

	/**
	 * Produces one " | "-separated line; null ids print as "null" and the flag prints as true or
	 * false.
	 */
	public String toString()
	{
		return new String(
				new StringBuilder()
				.append("AssetId = ").append(assetId).append(" | ")
				.append("vodkatvChannelId = ").append(vodkatvChannelId).append(" | ")
				.append("lastVodkatvChannelId = ").append(lastVodkatvChannelId).append(" | ")
				.append("forceUpdate = ").append(forceUpdate));
	}
}
