/*
 * Serializable holder that pairs an item mapping screen transfer object with an asset title and a
 * channel name. All three values are set in the constructor and only read afterwards.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.to;

import com.cynoro.tahiti.model.provisioning.itemmappingscreen.to.ItemMappingScreenTO;

import java.io.Serializable;

public class ItemMappingScreenDetailsTO implements Serializable {

	private ItemMappingScreenTO itemMappingScreenTO;
	private String assetTitle;
	private String channelName;

	public ItemMappingScreenDetailsTO(
			ItemMappingScreenTO itemMappingScreenTO,
			String assetTitle,
			String channelName) {

		this.itemMappingScreenTO = itemMappingScreenTO;
		this.assetTitle = assetTitle;
		this.channelName = channelName;
	}

	public ItemMappingScreenTO getItemMappingScreenTO() {
		return itemMappingScreenTO;
	}

	public String getAssetTitle() {
		return assetTitle;
	}

	public String getChannelName() {
		return channelName;
	}

	/**
	 * Builds one line with the fields separated by " | ". The nested transfer object is rendered
	 * by its own toString, and null fields are printed as "null".
	 */
	public String toString()
	{
		return new String(
				new StringBuilder()
				.append("ItemMappingScreenTO = ").append(itemMappingScreenTO).append(" | ")
				.append("assetTitle = ").append(assetTitle).append(" | ")
				.append("channelName = ").append(channelName));
	}
}
