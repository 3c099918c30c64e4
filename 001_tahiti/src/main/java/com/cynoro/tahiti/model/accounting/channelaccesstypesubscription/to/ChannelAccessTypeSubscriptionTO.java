/*
 * Carries one channel access type subscription, made of its identifier, the owning account's
 * identifier and the access type, for transfer and serialization. The values are set only through
 * the constructor, because the class has getters and no setters. The equals, hashCode and toString
 * methods all use the same three fields, so equal objects always hash alike.
 */
package com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * ChannelAccessTypeSubscriptionTO
 * 
 * This class contains all the relevant information about a Channel Access Type Subscription.
 */
public class ChannelAccessTypeSubscriptionTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Under JAXB the identifier is written as the element "id" and not under the field name.
	 */
	@XmlElement(name="id")
	private Long channelAccessTypeSubscriptionId;

	private Long accountId;

	/**
	 * Under JAXB the access type is written as the element "subscriptionType".
	 */
	@XmlElement(name="subscriptionType")
	private ChannelAccessType channelAccessType;

	/**
	 * No argument is checked, so any field may be null; EqualsBuilder treats two null fields as
	 * equal.
	 */
	public ChannelAccessTypeSubscriptionTO(Long channelAccessTypeSubscriptionId,
				Long accountId, ChannelAccessType channelAccessType) {

		this.channelAccessTypeSubscriptionId = channelAccessTypeSubscriptionId;
		this.accountId = accountId;
		this.channelAccessType = channelAccessType;
	}

	public Long getChannelAccessTypeSubscriptionId() {
		return channelAccessTypeSubscriptionId;
	}

	public Long getAccountId() {
		return accountId;
	}

	public ChannelAccessType getChannelAccessType() {
		return channelAccessType;
	}

	@Override
	public boolean equals(Object other) {

		// The instanceof test also returns false for a null argument, and it lets instances of
		// subclasses compare equal.
		if (!(other instanceof ChannelAccessTypeSubscriptionTO)) {
			return false;
		}

		ChannelAccessTypeSubscriptionTO castOther = (ChannelAccessTypeSubscriptionTO) other;

		return new EqualsBuilder()
				.append(channelAccessTypeSubscriptionId, castOther.channelAccessTypeSubscriptionId)
				.append(accountId, castOther.accountId)
				.append(channelAccessType, castOther.channelAccessType)
				.isEquals();
	}

	@Override
	public int hashCode() {

		return new HashCodeBuilder()
				.append(channelAccessTypeSubscriptionId)
				.append(accountId)
				.append(channelAccessType)
				.toHashCode();
	}

	@Override
	public String toString() {

		// Because of appendSuper(super.toString()), the output starts with Object's class name and
		// identity hash, so two equal instances still print differently.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("channelAccessTypeSubscriptionId", channelAccessTypeSubscriptionId)
				.append("accountId", accountId)
				.append("channelAccessType", channelAccessType)
				.toString();
	}

}
