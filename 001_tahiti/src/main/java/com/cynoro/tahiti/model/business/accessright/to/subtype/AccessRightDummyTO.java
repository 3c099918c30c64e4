/*
 * Fixes the access right type to ACCESS_RIGHT_DUMMY and adds no fields, so its equality, hash and
 * text come only from the base class's fields.
 */
package com.cynoro.tahiti.model.business.accessright.to.subtype;

import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightType;

import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Access right made from a dummy product item. It grants nothing of its own and has no table of
 * its own, so only the base AccessRight row exists.
 */
public class AccessRightDummyTO extends AccessRightTO {

	private static final long serialVersionUID = 1L;

	public AccessRightDummyTO(Long accessRightId, Calendar startTime, Calendar finishTime,
			String sessionAccountingId, Long purchaseId, Long productId, Long packageId,
			Long productItemId, boolean enabled) {
		super(accessRightId, startTime, finishTime, sessionAccountingId, purchaseId, productId,
				packageId, productItemId, AccessRightType.ACCESS_RIGHT_DUMMY, enabled);
	}

	/**
	 * Left empty because there is no subtype row whose id would need to follow the base id.
	 */
	@Override
	protected void setChildAccessRightId(Long accessRightId) {}

	@Override
	public boolean equals(Object other) {
		// Another access right subtype is unequal here even when all its base fields match.
		if (!(other instanceof AccessRightDummyTO)) {
			return false;
		}
		// With no fields of its own, the base comparison decides the result.
		return new EqualsBuilder().appendSuper(super.equals(other)).isEquals();
	}

	@Override
	public int hashCode() {
		// Built from the base hash alone, so objects equal above get equal hashes.
		return new HashCodeBuilder().appendSuper(super.hashCode()).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.toString();
	}

}
