/*
 * Serializable pairing of a playlist mapping screen transfer object with a collection of
 * per-device current information. It also defines three string constants for current-type values.
 * Both fields are set in the constructor and only read through getters.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.to;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;

import java.io.Serializable;
import java.util.Collection;

public class PlayListMappingScreenDetailsTO implements Serializable {

	/**
	 * These are plain String values with nothing here that enforces them;
	 * STBMappingScreenCurrentInformationTO holds its currentType as a String that can be compared
	 * to them with equals.
	 */
	public static String CURRENT_TYPE_INTERACTIVE = "INTERACTIVE";
	public static String CURRENT_TYPE_NO_INTERACTIVE_CHANNEL = "NO_INTERACTIVE_CHANNEL";
	public static String CURRENT_TYPE_NO_INTERACTIVE_ASSET = "NO_INTERACTIVE_ASSET";

	private PlayListMappingScreenTO playListMappingScreenTO;
	/**
	 * Raw Collection, so the element type is not checked and callers get Object elements that must
	 * be cast.
	 */
	private Collection stbMappingScreenCurrentInformationTOs;

	public PlayListMappingScreenDetailsTO(
			PlayListMappingScreenTO playListMappingScreenTO,
			Collection stbMappingScreenCurrentInformationTOs) {

		this.playListMappingScreenTO = playListMappingScreenTO;
		this.stbMappingScreenCurrentInformationTOs = stbMappingScreenCurrentInformationTOs;
	}

	public PlayListMappingScreenTO getPlayListMappingScreenTO() {
		return playListMappingScreenTO;
	}

	public Collection getStbMappingScreenCurrentInformationTOs() {
		return stbMappingScreenCurrentInformationTOs;
	}

	/**
	 * Appends the collection directly, so its elements appear through the collection's own
	 * toString.
	 */
	public String toString()
	{
		return new String(
				new StringBuilder()
				.append("PlayListMappingScreenTO = ").append(playListMappingScreenTO).append(" | ")
				.append("stbMappingScreenCurrentInformationTOs = ").append(stbMappingScreenCurrentInformationTOs));
	}
}
