/*
 * Holds one localized name of a catalog tree node: the identifier of the name row, the node it
 * belongs to, a short and a long text, and the Locale they are written in. The constructor sets
 * all five fields. Only the node identifier has a setter, so the other four keep their constructed
 * values. toString, equals and hashCode all read the same five fields.
 */
package com.cynoro.tahiti.catalog.catalogtreenodename.to;

import java.io.Serializable;
import java.util.Locale;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CatalogTreeNodeNameTO implements Serializable {
	
	private Long catalogTreeNodeNameId;
	private Long catalogTreeNodeId;
	private String shortName;
	private String name;
	private Locale locale;

	public CatalogTreeNodeNameTO(Long catalogTreeNodeNameId, Long catalogTreeNodeId, String shortName,
			String name, Locale locale) {
		this.catalogTreeNodeNameId = catalogTreeNodeNameId;
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.shortName = shortName;
		this.name = name;
		this.locale = locale;
	}
	
	public Long getCatalogTreeNodeId() {
		return this.catalogTreeNodeId;
	}
	
	public void setCatalogTreeNodeId(Long catalogTreeNodeId) {
		this.catalogTreeNodeId = catalogTreeNodeId;
	}
	
	public Long getCatalogTreeNodeNameId() {
		return this.catalogTreeNodeNameId;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getShortName() {
		return this.shortName;
	}
	
	public Locale getLocale() {
		return this.locale;
	}

	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.append("catalogTreeNodeNameId", this.catalogTreeNodeNameId)
			.append("catalogTreeNodeId", this.catalogTreeNodeId)
			.append("shortName", this.shortName)
			.append("name", this.name)
			.append("locale", this.locale)
			.toString();
	}

	/**
	 * Two instances are equal only when all five fields match, including the name identifier.
	 * EqualsBuilder treats two nulls as equal, so null texts or a null locale on both sides still
	 * compare as equal.
	 */
	public boolean equals(Object other) {
		if ( this == other ) return true;
		if ( !(other instanceof CatalogTreeNodeNameTO) ) return false;
		CatalogTreeNodeNameTO castOther = (CatalogTreeNodeNameTO) other;
		return new EqualsBuilder()
			.append(this.catalogTreeNodeNameId, castOther.catalogTreeNodeNameId)
			.append(this.catalogTreeNodeId, castOther.catalogTreeNodeId)
			.append(this.shortName, castOther.shortName)
			.append(this.name, castOther.name)
			.append(this.locale, castOther.locale)
			.isEquals();
	}

	/**
	 * The fields go in the same order as in equals, so equal instances get equal hash codes.
	 * Because setCatalogTreeNodeId changes one of these fields, an instance changed after being
	 * stored in a hash-based set or map key will no longer be found there.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.catalogTreeNodeNameId)
			.append(this.catalogTreeNodeId)
			.append(this.shortName)
			.append(this.name)
			.append(this.locale)
			.toHashCode();
	}
}
