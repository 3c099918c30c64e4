/*
 * Serializable holder that pairs a welcome channel id with a locale and an external channel id
 * string. Lombok adds getters only, so the values are set once through the constructor.
 */
package com.cynoro.tahiti.model.configuration.welcomechannel.to;

import java.io.Serializable;
import java.util.Locale;

import lombok.Getter;

@Getter
public class WelcomeChannelTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long welcomeChannelId;
	
	private Locale locale;
	
	private String vodkatvChannelId;
	
	public WelcomeChannelTO(Long welcomeChannelId, Locale locale, String vodkatvChannelId) {
		this.welcomeChannelId=welcomeChannelId;
		this.locale=locale;
		this.vodkatvChannelId=vodkatvChannelId;
	}
	
	@Override
	public String toString() {
		// A null field prints as the text null. For example, id 5 with Locale.FRANCE gives
		// "WelcomeChannelId = 5 | locale = fr_FR | vodkatvChannelId = ...".
		return new String(new StringBuilder("WelcomeChannelId = ").append(welcomeChannelId).append(" | ")
				.append("locale = ").append(locale).append(" | ").append("vodkatvChannelId = ").append(vodkatvChannelId)
				.toString());
	}
	
}
