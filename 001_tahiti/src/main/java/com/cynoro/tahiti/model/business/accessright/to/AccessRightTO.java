/*
 * Holds the shared part of an access right record: its key, validity window, accounting and
 * purchase references, product, package and item ids, its kind and an enabled flag, each tagged
 * with a column name and SQL type. Concrete subclasses, one per AccessRightType, extend it and
 * must implement setChildAccessRightId, which setAccessRightId calls right after storing the id so
 * a subclass can keep its own copy in step. Equality, hashing and text output cover only the
 * fields declared here, not any a subclass adds.
 */
package com.cynoro.tahiti.model.business.accessright.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;
import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Table(name = "AccessRight")
public abstract class AccessRightTO implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "accessRightId", type = Types.BIGINT)
	private Long accessRightId;
	@Column(name = "startTime", type = Types.TIMESTAMP)
	private Calendar startTime;
	@Column(name = "finishTime", type = Types.TIMESTAMP)
	private Calendar finishTime;
	@Column(name = "sessionAccountingId", type = Types.VARCHAR)
	private String sessionAccountingId;
	@Column(name = "purchaseId", type = Types.BIGINT)
	private Long purchaseId;
	@Column(name = "productId", type = Types.BIGINT)
	private Long productId;
	@Column(name = "packageId", type = Types.BIGINT)
	private Long packageId;
	@Column(name = "productItemId", type = Types.BIGINT)
	private Long productItemId;
	@Column(name = "accessRightType", type = Types.VARCHAR)
	private AccessRightType accessRightType;
	/**
	 * Primitive, so it is never null and starts as false until set.
	 */
	@Column(name = "enabled", type = Types.BOOLEAN)
	private boolean enabled;

	/**
	 * Sets only the kind; the ids, times and accounting id start null and enabled starts false
	 * until the setters fill them.
	 */
	public AccessRightTO(AccessRightType accessRightType) {
		this.accessRightType = accessRightType;
	}

	/**
	 * Copies every field as given, including accessRightId, which is assigned directly here, so
	 * setChildAccessRightId is not called and a subclass's own copy of the id is not set by this
	 * constructor.
	 */
	public AccessRightTO(Long accessRightId, Calendar startTime, Calendar finishTime, String sessionAccountingId, Long purchaseId, Long productId, Long packageId, Long productItemId, AccessRightType accessRightType,
	        boolean enabled) {
		this.accessRightId = accessRightId;
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.sessionAccountingId = sessionAccountingId;
		this.purchaseId = purchaseId;
		this.productId = productId;
		this.packageId = packageId;
		this.productItemId = productItemId;
		this.accessRightType = accessRightType;
		this.enabled = enabled;
	}

	/**
	 * Subclasses receive each id passed to setAccessRightId through this hook, and it runs only
	 * from that setter.
	 */
	protected abstract void setChildAccessRightId(Long accessRightId);

	public Long getAccessRightId() {
		return accessRightId;
	}

	/**
	 * The base field is written before the hook runs, so inside the hook getAccessRightId already
	 * returns the new value.
	 */
	public void setAccessRightId(Long accessRightId) {
		this.accessRightId = accessRightId;
		setChildAccessRightId(accessRightId);
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Calendar getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Calendar finishTime) {
		this.finishTime = finishTime;
	}

	public String getSessionAccountingId() {
		return sessionAccountingId;
	}

	public void setSessionAccountingId(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

	public Long getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Long getPackageId() {
		return packageId;
	}

	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public Long getProductItemId() {
		return productItemId;
	}

	public void setProductItemId(Long productItemId) {
		this.productItemId = productItemId;
	}

	public AccessRightType getAccessRightType() {
		return accessRightType;
	}

	public void setAccessRightType(AccessRightType accessRightType) {
		this.accessRightType = accessRightType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean equals(Object other) {

		if (!(other instanceof AccessRightTO)) {
			return false;
		}

		AccessRightTO castOther = (AccessRightTO) other;

		// Calendar fields go through Calendar.equals, which also checks time zone and other
		// calendar settings, so two records for the same instant held in different zones are not
		// equal.
		return new EqualsBuilder().append(accessRightId, castOther.accessRightId) //
				.append(startTime, castOther.startTime) //
				.append(finishTime, castOther.finishTime) //
				.append(sessionAccountingId, castOther.sessionAccountingId) //
				.append(purchaseId, castOther.purchaseId) //
				.append(productId, castOther.productId) //
				.append(packageId, castOther.packageId) //
				.append(productItemId, castOther.productItemId) //
				.append(accessRightType, castOther.accessRightType) //
				.append(enabled, castOther.enabled) //
				.isEquals();
	}

	@Override
	public int hashCode() {

		// Uses the same ten fields as equals, so equal records always hash alike.
		return new HashCodeBuilder().append(accessRightId) //
				.append(startTime) //
				.append(finishTime) //
				.append(sessionAccountingId) //
				.append(purchaseId) //
				.append(productId) //
				.append(packageId) //
				.append(productItemId) //
				.append(accessRightType) //
				.append(enabled).toHashCode();
	}

	@Override
	public String toString() {

		// Multi-line style puts each field on its own line; the two times are passed through
		// DateUtils.toString instead of being appended as Calendar objects.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE) //
				.append("accessRightId", accessRightId) //
				.append("startTime", DateUtils.toString(startTime)) //
				.append("finishTime", DateUtils.toString(finishTime)) //
				.append("sessionAccountingId", sessionAccountingId) //
				.append("purchaseId", purchaseId) //
				.append("productId", productId) //
				.append("packageId", packageId) //
				.append("productItemId", productItemId) //
				.append("accessRightType", accessRightType) //
				.append("enabled", enabled) //
				.toString();
	}
}
