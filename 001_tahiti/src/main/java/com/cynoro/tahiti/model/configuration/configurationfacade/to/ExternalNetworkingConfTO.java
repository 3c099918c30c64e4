/*
 * Holds how external-network access behaves plus an optional channel id; the one-argument
 * constructor leaves the id null, and neither field changes afterwards.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

public class ExternalNetworkingConfTO {

	private ExternalNetworkAccessBehaviourType type;
	private String vodkatvChannelId;

	public ExternalNetworkingConfTO(ExternalNetworkAccessBehaviourType type) {
		this.type = type;
		this.vodkatvChannelId = null;
	}

	public ExternalNetworkingConfTO(ExternalNetworkAccessBehaviourType type, String vodkatvChannelId) {
		this.type = type;
		this.vodkatvChannelId = vodkatvChannelId;
	}

	public ExternalNetworkAccessBehaviourType getType() {
		return type;
	}

	public String getVodkatvChannelId() {
		return vodkatvChannelId;
	}
}
