/*
 * Carries a filter list configuration's own id, its list configuration id, a count and an asset
 * collection id as a serializable value. The constructor sets all four fields and no setter is
 * declared, so they are only read through the getters afterwards. Equality, hashing and the text
 * form all use the same four fields. Two instances built from equal arguments therefore compare
 * equal and share a hash code.
 */
package com.cynoro.tahiti.model.configuration.filterlistconfiguration.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class FilterListConfigurationTO implements Serializable {

	/**
	 * Fixed serialization id; if the field set changes and this value stays the same, instances
	 * serialized before the change may not read back correctly.
	 */
	private static final long serialVersionUID = -7794212585740255183L;

	private Long filterListConfigurationId;
	private Long listConfigurationId;
	/**
	 * Boxed, so it may be null; the commons-lang builders treat two null fields as equal and hash
	 * null consistently.
	 */
	private Integer count;
	private String assetCollectionId;

	/**
	 * Constructor
	 * 
	 * @param filterListConfigurationId
	 * @param listConfigurationId
	 * @param count
	 * @param assetCollectionId
	 */
	public FilterListConfigurationTO(Long filterListConfigurationId,
			Long listConfigurationId, Integer count, String assetCollectionId) {
		super();
		this.filterListConfigurationId = filterListConfigurationId;
		this.listConfigurationId = listConfigurationId;
		this.count = count;
		this.assetCollectionId = assetCollectionId;
	}

	public String getAssetCollectionId() {
		return assetCollectionId;
	}

	public Integer getCount() {
		return count;
	}

	public Long getFilterListConfigurationId() {
		return filterListConfigurationId;
	}

	public Long getListConfigurationId() {
		return listConfigurationId;
	}

	@Override
	public String toString() {
		// Multi-line style puts each named field on its own line inside the class-name header.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("filterListConfigurationId", filterListConfigurationId)
				.append("listConfigurationId", listConfigurationId)
				.append("count", count)
				.append("assetCollectionId", assetCollectionId).toString();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// Also rejects null, and accepts subclasses as long as all four fields match.
		if (!(other instanceof FilterListConfigurationTO)) {
			return false;
		}
		FilterListConfigurationTO castOther = (FilterListConfigurationTO) other;
		return new EqualsBuilder()
				.append(filterListConfigurationId,
						castOther.filterListConfigurationId)
				.append(listConfigurationId, castOther.listConfigurationId)
				.append(count, castOther.count)
				.append(assetCollectionId, castOther.assetCollectionId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same fields in the same order as equals, keeping the equal-objects-equal-hashes
		// rule.
		return new HashCodeBuilder().append(filterListConfigurationId)
				.append(listConfigurationId).append(count)
				.append(assetCollectionId).toHashCode();
	}

}
