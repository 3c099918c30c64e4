/*
 * Describes one channel for PVR listings, with its id, name and logo URL, as a JAXB root element
 * named channel bound through its getter and setter pairs. equals and hashCode use all three
 * fields.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@XmlRootElement(name = "channel")
public class ChannelDataPVRTO {

	private String vodkatvChannelId;
	private String name;
	private String logoUrl;

	public ChannelDataPVRTO() {

	}

	/**
	 * super() only calls Object's constructor; the arguments map straight onto the three fields.
	 */
	public ChannelDataPVRTO(final String vodkatvChannelId, final String name, final String logoUrl) {
		super();
		this.vodkatvChannelId = vodkatvChannelId;
		this.name = name;
		this.logoUrl = logoUrl;
	}

	public String getVodkatvChannelId() {
		return this.vodkatvChannelId;
	}

	public void setVodkatvChannelId(final String vodkatvChannelId) {
		this.vodkatvChannelId = vodkatvChannelId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getLogoUrl() {
		return this.logoUrl;
	}

	public void setLogoUrl(final String logoUrl) {
		this.logoUrl = logoUrl;
	}

	@Override
	public boolean equals(final Object other) {
		// A null or foreign object returns false; otherwise all three fields must match, with null
		// matching null.
		if (!(other instanceof ChannelDataPVRTO)) {
			return false;
		}
		final ChannelDataPVRTO castOther = (ChannelDataPVRTO) other;
		return new EqualsBuilder().append(this.vodkatvChannelId, castOther.vodkatvChannelId)
				.append(this.name, castOther.name).append(this.logoUrl, castOther.logoUrl).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.vodkatvChannelId).append(this.name).append(this.logoUrl).toHashCode();
	}

	@Override
	public String toString() {
		// appendSuper inserts Object's class-name and identity-hash text, so equal objects print
		// differently; the fields follow one per line.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
				.append("vodkatvChannelId", this.vodkatvChannelId).append("name", this.name)
				.append("logoUrl", this.logoUrl).toString();
	}

}
