/*
 * Wraps one DTV channel id as a JAXB root element named channel, bound through its public getter
 * and setter pair.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "channel")
public class ChannelDataDTVTO {

	private String dtvChannelId;

	public ChannelDataDTVTO() {

	}

	public ChannelDataDTVTO(final String dtvChannelId) {
		this.dtvChannelId = dtvChannelId;
	}

	public String getDtvChannelId() {
		return this.dtvChannelId;
	}

	public void setDtvChannelId(final String dtvChannelId) {
		this.dtvChannelId = dtvChannelId;
	}

}
