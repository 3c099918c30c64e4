/*
 * Abstract base that holds the fields every product item shares: two ids, the item type, start and
 * finish times and a duration in days. Subclasses fix the type through the constructor. They also
 * receive id changes through the setChildProductItemId hook, which setProductItemId calls after
 * storing the id. equals, hashCode and toString all use the same six fields.
 */
package com.cynoro.tahiti.model.business.productitem.to;

import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public abstract class ProductItemTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long productItemId;
	private Long productId;
	private ProductItemType itemType;
	private Calendar startTime;
	private Calendar finishTime;
	private Integer durationTimeDays;

	/**
	 * Every field except the type stays null until its setter is called.
	 */
	public ProductItemTO(ProductItemType itemType) {
		this.itemType = itemType;
	}

	/**
	 * Sets the id directly, so unlike setProductItemId this never calls setChildProductItemId.
	 */
	public ProductItemTO(Long productItemId, Long productId, Calendar startTime, Calendar finishTime, Integer durationTimeDays, ProductItemType productItemType) {
		this.productItemId = productItemId;
		this.productId = productId;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.durationTimeDays = durationTimeDays;
		this.itemType = productItemType;
	}

	public Long getProductItemId() {
		return productItemId;
	}

	public Long getProductId() {
		return productId;
	}

	public ProductItemType getItemType() {
		return itemType;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public Calendar getFinishTime() {
		return finishTime;
	}

	public Integer getDurationTimeDays() {
		return durationTimeDays;
	}

	/**
	 * The base field is written first, so the hook runs with the new id already stored.
	 */
	public void setProductItemId(Long productItemId) {
		this.productItemId = productItemId;
		this.setChildProductItemId(productItemId);
	}

	protected abstract void setChildProductItemId(Long productItemId);

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setItemType(ProductItemType itemType) {
		this.itemType = itemType;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public void setFinishTime(Calendar finishTime) {
		this.finishTime = finishTime;
	}

	public void setDurationTimeDays(Integer durationTimeDays) {
		this.durationTimeDays = durationTimeDays;
	}

	@Override
	public boolean equals(Object other) {
		// Any ProductItemTO subclass passes this check, so objects of two different subclasses
		// with equal fields are equal here. ProductItemDummyTO narrows this with its own
		// instanceof check.
		if (!(other instanceof ProductItemTO)) return false;
		ProductItemTO castOther = (ProductItemTO) other;
		// Times are compared by what DateUtils.toMilliseconds returns, not by Calendar.equals,
		// which would also compare time zone and calendar settings.
		return new EqualsBuilder()
			.append(productItemId, castOther.productItemId)
			.append(productId, castOther.productId)
			.append(itemType, castOther.itemType)
			.append(DateUtils.toMilliseconds(startTime), DateUtils.toMilliseconds(castOther.startTime))
			.append(DateUtils.toMilliseconds(finishTime), DateUtils.toMilliseconds(castOther.finishTime))
			.append(durationTimeDays, castOther.durationTimeDays)
			.isEquals();
	}
	
	@Override
	public int hashCode() {
		// Hashes the same fields as equals, with the times reduced the same way, so equal objects
		// get equal hash codes.
		return new HashCodeBuilder()
			.append(productItemId)
			.append(productId)
			.append(itemType)
			.append(DateUtils.toMilliseconds(startTime))
			.append(DateUtils.toMilliseconds(finishTime))
			.append(durationTimeDays)
			.toHashCode();
	}

	@Override
	public String toString() {
		// Each time is printed as DateUtils.toString text followed by its milliseconds value in
		// brackets.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
			.appendSuper(super.toString())
			.append("productItemId", productItemId)
			.append("productId", productId)
			.append("itemType", itemType)
			.append("startTime", DateUtils.toString(startTime) + " (" + DateUtils.toMilliseconds(startTime) + ")")
			.append("finishTime", DateUtils.toString(finishTime) + " (" + DateUtils.toMilliseconds(finishTime) + ")")
			.append("durationTimeDays", durationTimeDays)
			.toString();
	}

}
