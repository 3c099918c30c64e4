/*
 * Maps channel access levels to their string names and from a PMS access type, and falls back to
 * FREE whenever no constant matches.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import com.interoud.pms.pmsinterfacefacade.to.PMSChannelAccessType;

public enum ChannelAccessType {
	FREE("FREE"), PREMIUM("PREMIUM"), ADULT("ADULT");

	private String name;

	private ChannelAccessType(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Matching against the name field is case-sensitive, so null or text such as "premium" yields
	 * FREE.
	 */
	public static ChannelAccessType getByName(final String name) {

		for (final ChannelAccessType property : ChannelAccessType.values()) {
			if (property.getName().equals(name)) {
				return property;
			}
		}

		return getDefault();
	}

	public static ChannelAccessType getDefault() {
		return FREE;
	}

	public static ChannelAccessType getChannelAccessType(final PMSChannelAccessType pmsChannelAccessType) {
		// Calls name() on the argument, so a null argument throws NullPointerException; the match
		// is against constant names, not the name field.
		final String representation = pmsChannelAccessType.name();

		for (final ChannelAccessType property : ChannelAccessType.values()) {
			if (property.name().equals(representation)) {
				return property;
			}
		}

		return getDefault();
	}

	@Override
	public String toString() {
		return this.name;
	}
}
