/*
 * A product item of type PRODUCT_ITEM_DUMMY with no fields of its own. All of its data lives in
 * ProductItemTO, and its toString, equals and hashCode wrap the base versions.
 */
package com.cynoro.tahiti.model.business.productitem.to;

import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ProductItemDummyTO extends ProductItemTO {

	private static final long serialVersionUID = 1L;

	public ProductItemDummyTO(Long productItemId, Long productId, Calendar startTime, Calendar finishTime, Integer durationTimeDays) {
		// Every instance starts as PRODUCT_ITEM_DUMMY, though the base setItemType can still
		// change it.
		super(productItemId, productId, startTime, finishTime, durationTimeDays, ProductItemType.PRODUCT_ITEM_DUMMY);
	}

	/**
	 * Nothing to do here, because setProductItemId has already stored the id in the base field.
	 */
	@Override
	protected void setChildProductItemId(Long productItemId) {}
	
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.appendSuper(super.toString())
			.toString();
	}

	@Override
	public boolean equals(Object other) {
		// Only another dummy can be equal to this one.
		if (!(other instanceof ProductItemDummyTO)) return false;
		return new EqualsBuilder()
			.appendSuper(super.equals(other))
			.isEquals();
	}
	
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.appendSuper(super.hashCode())
			.toHashCode();
	}
	
}
