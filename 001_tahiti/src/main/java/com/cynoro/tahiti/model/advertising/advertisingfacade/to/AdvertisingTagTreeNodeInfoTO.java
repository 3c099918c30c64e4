/*
 * Carries an id and name pair that cannot change: the constructor sets both once, no setter
 * exists, and equality, hash and text form are all built from those same two fields.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Id and name of the tag tree node an advertising media is bound to.
 */
public class AdvertisingTagTreeNodeInfoTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	public AdvertisingTagTreeNodeInfoTO(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(other instanceof AdvertisingTagTreeNodeInfoTO)) {
			return false;
		}
		AdvertisingTagTreeNodeInfoTO castOther = (AdvertisingTagTreeNodeInfoTO) other;
		// EqualsBuilder treats two nulls as equal, so two instances whose ids and names are both
		// null compare equal.
		return new EqualsBuilder()
				.append(this.id, castOther.id)
				.append(this.name, castOther.name)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.name)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("id", this.id)
				.append("name", this.name)
				.toString();
	}

}
