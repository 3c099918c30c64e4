/*
 * Holds one asset entry of a list configuration as a serializable value: the entry id, the owning
 * list configuration id, the asset id and its position in the list. Equality, hash code and the
 * multi-line text form all come from the Commons Lang builders, and each covers the same four
 * fields.
 */
package com.cynoro.tahiti.model.configuration.listconfigurationasset.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ListConfigurationAssetTO implements Serializable {

	private static final long	serialVersionUID	= -8324245940464345746L;
	
	/**
	 * Entry id; it has a getter but no setter, so it stays as the constructor set it.
	 */
	private Long				listConfigurationAssetId;
	private Long				listConfigurationId;
	private String				assetId;
	/**
	 * A primitive int, so unlike the id fields it can never be null; it is read-only after
	 * construction.
	 */
	private int					position;


	public ListConfigurationAssetTO(Long listConfigurationAssetId, Long listConfigurationId, String assetId, int position) {
		
		this.listConfigurationAssetId = listConfigurationAssetId;
		this.listConfigurationId = listConfigurationId;
		this.assetId = assetId;
		this.position = position;
	}
	

	public String getAssetId() {
	
		return assetId;
	}
	

	/**
	 * Changing the asset id or the list configuration id changes the hash code, so an instance
	 * should not be changed while it sits in a hash-based collection.
	 */
	public void setAssetId(String assetId) {
	
		this.assetId = assetId;
	}
	

	public Long getListConfigurationAssetId() {
	
		return listConfigurationAssetId;
	}

	public Long getListConfigurationId() {
	
		return listConfigurationId;
	}


	public void setListConfigurationId(Long listConfigurationId) {
	
		this.listConfigurationId = listConfigurationId;
	}


	public int getPosition() {
	
		return position;
	}

	@Override
	public String toString() {

		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("listConfigurationAssetId", listConfigurationAssetId)
				.append("listConfigurationId", listConfigurationId).append("assetId", assetId)
				.append("position", position).toString();
	}
	
	@Override
	public boolean equals(Object other) {

		if (this == other)
			return true;

		if (!(other instanceof ListConfigurationAssetTO))
			return false;

		ListConfigurationAssetTO castOther = (ListConfigurationAssetTO) other;

		// Compares all four fields in the same order hashCode appends them, so two instances equal
		// here always give the same hash code.
		return new EqualsBuilder().append(listConfigurationAssetId, castOther.listConfigurationAssetId)
				.append(listConfigurationId, castOther.listConfigurationId).append(assetId, castOther.assetId)
				.append(position, castOther.position).isEquals();
	}
	
	@Override
	public int hashCode() {

		return new HashCodeBuilder().append(listConfigurationAssetId).append(listConfigurationId)
				.append(assetId).append(position).toHashCode();
	}
}
