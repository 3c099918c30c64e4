/*
 * Holds a category id and name, set once by the constructor. Both fields take part in equals and
 * hashCode. A category built with a null id therefore differs from the same name once it carries
 * an id.
 */
package com.cynoro.tahiti.model.configuration.contentcategory.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Row of the ContentCategory table. The id is null until the category is created.
 */
public class ContentCategoryTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long; EqualsBuilder treats two null ids as equal, so two uncreated categories with the
	 * same name compare equal.
	 */
	private Long categoryId;

	private String categoryName;

	/**
	 * Neither argument is checked; both may be null.
	 */
	public ContentCategoryTO(Long categoryId, String categoryName) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}

	public Long getCategoryId() {
		return this.categoryId;
	}

	public String getCategoryName() {
		return this.categoryName;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ContentCategoryTO)) {
			return false;
		}
		ContentCategoryTO castOther = (ContentCategoryTO) other;
		return new EqualsBuilder()
				.append(this.categoryId, castOther.categoryId)
				.append(this.categoryName, castOther.categoryName)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Same field order as equals, so equal categories share a hash.
		return new HashCodeBuilder()
				.append(this.categoryId)
				.append(this.categoryName)
				.toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("categoryId", this.categoryId)
				.append("categoryName", this.categoryName)
				.toString();
	}

}
