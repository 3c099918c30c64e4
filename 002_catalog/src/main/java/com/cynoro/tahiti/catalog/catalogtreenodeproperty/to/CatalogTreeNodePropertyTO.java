/*
 * Holds one key/value property of a catalog tree node, together with its own id and the id of the
 * node it belongs to. The constructor sets all four fields, and nothing in the class changes them
 * after that. The getters, equals, hashCode and the multi-line toString all read the same four
 * fields. So two instances are equal only when both ids, the key and the value all match, with
 * null matching null.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeproperty.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for one key/value property of a catalog tree node (table
 * CatalogTreeNodeProperty: skey, svalue).
 */
public class CatalogTreeNodePropertyTO implements Serializable {

	private Long catalogTreeNodePropertyId;
	private Long catalogTreeNodeId;
	private String key;
	private String value;

	/**
	 * Every argument may be null; no check is made here, and equals, hashCode and toString all
	 * accept null fields.
	 */
	public CatalogTreeNodePropertyTO(Long catalogTreeNodePropertyId, Long catalogTreeNodeId,
			String key, String value) {
		this.catalogTreeNodePropertyId = catalogTreeNodePropertyId;
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.key = key;
		this.value = value;
	}

	public Long getCatalogTreeNodePropertyId() {
		return this.catalogTreeNodePropertyId;
	}

	public Long getCatalogTreeNodeId() {
		return this.catalogTreeNodeId;
	}

	public String getKey() {
		return this.key;
	}

	public String getValue() {
		return this.value;
	}

	public String toString() {
		// MULTI_LINE_STYLE prints each field on its own line under the class name, so a logged
		// instance shows both ids, the key and the value.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.append("catalogTreeNodePropertyId", this.catalogTreeNodePropertyId)
			.append("catalogTreeNodeId", this.catalogTreeNodeId)
			.append("key", this.key)
			.append("value", this.value)
			.toString();
	}

	public boolean equals(Object other) {
		if ( this == other ) return true;
		if ( !(other instanceof CatalogTreeNodePropertyTO) ) return false;
		CatalogTreeNodePropertyTO castOther = (CatalogTreeNodePropertyTO) other;
		// EqualsBuilder compares each pair with equals and treats two nulls as equal, so a
		// property whose id is still null can equal another unsaved one with the same node, key
		// and value.
		return new EqualsBuilder()
			.append(this.catalogTreeNodePropertyId, castOther.catalogTreeNodePropertyId)
			.append(this.catalogTreeNodeId, castOther.catalogTreeNodeId)
			.append(this.key, castOther.key)
			.append(this.value, castOther.value)
			.isEquals();
	}

	/**
	 * Built from the same four fields as equals, so equal instances give equal hash codes, as
	 * HashSet and HashMap keys need.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.catalogTreeNodePropertyId)
			.append(this.catalogTreeNodeId)
			.append(this.key)
			.append(this.value)
			.toHashCode();
	}
}
