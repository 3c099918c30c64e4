/*
 * Serializable snapshot of one STB's current state: its physical id, current type and
 * visualization, whether it is playing, and its last code. The values are set in the constructor
 * and exposed only through getters.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.to;

import java.io.Serializable;

public class STBMappingScreenCurrentInformationTO implements Serializable {

	private String stbPhysicalId;
	/**
	 * Unchecked String that can be compared with the CURRENT_TYPE constants of
	 * PlayListMappingScreenDetailsTO.
	 */
	private String currentType;
	private String currentVisualization;
	/**
	 * Boxed Boolean, so besides true and false it can be null, which toString prints as "null".
	 */
	private Boolean isPlaying;
	private String lastCode;

	public STBMappingScreenCurrentInformationTO(String stbPhysicalId,
			String currentType, String currentVisualization,
			Boolean isPlaying, String lastCode) {

		this.stbPhysicalId = stbPhysicalId;
		this.currentType = currentType;
		this.currentVisualization = currentVisualization;
		this.isPlaying = isPlaying;
		this.lastCode = lastCode;
	}

	public String getStbPhysicalId() {
		return stbPhysicalId;
	}

	public String getCurrentType() {
		return currentType;
	}

	public String getCurrentVisualization() {
		return currentVisualization;
	}

	public Boolean getIsPlaying() {
		return isPlaying;
	}

	public String getLastCode() {
		return lastCode;
	}

	/**
	 * Joins all five fields into one " | "-separated line, and null values print as "null".
	 */
	public String toString()
	{
		return new String(
				new StringBuilder()
				.append("StbPhysicalId = ").append(stbPhysicalId).append(" | ")
				.append("currentType = ").append(currentType).append(" | ")
				.append("currentVisualization = ").append(currentVisualization).append(" | ")
				.append("isPlaying = ").append(isPlaying).append(" | ")
				.append("lastCode = ").append(lastCode));
	}
}
