/*
 * Adds two optional customization ids, one for STBs and one for PCs, to the inherited subscription
 * fields, each mapped to a BIGINT column. Both constructors hand SubscriptionType.PACKAGE to the
 * superclass, so a caller can never pick another type. The ids have getters only, so inside this
 * class only the full constructor sets them. equals, hashCode and toString each start from the
 * SubscriptionTO result and then add the two ids.
 */
package com.cynoro.tahiti.model.business.basicpackage.to;

import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionType;
import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.Table;
import com.cynoro.util.dao.image.ImageAttribute;

import java.sql.Types;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A basic package of products, stored in the BasicPackage table with the subscription fields of
 * SubscriptionTO. It also names the customizations applied to STBs and PCs of the accounts that
 * hold it; either may be null.
 */
@Table(name = "BasicPackage", inheritFields = true)
public class BasicPackageTO extends SubscriptionTO {

	private static final long serialVersionUID = 1L;

	@Column(name = "stbCustomizationId", type = Types.BIGINT)
	private Long stbCustomizationId;

	@Column(name = "pcCustomizationId", type = Types.BIGINT)
	private Long pcCustomizationId;

	/**
	 * Leaves every field null or false, for the generic DAO, JSON reading and subclasses.
	 */
	public BasicPackageTO() {
		// PACKAGE is fixed even here, so a blank instance already reports the package subscription
		// type.
		super(SubscriptionType.PACKAGE);
	}

	/**
	 * The two customization ids come after trialDays, before imageFileName.
	 */
	public BasicPackageTO(Long id, String name, I18NAttribute nameI18n, I18NAttribute descriptionI18n,
			I18NAttribute shortDescriptionI18n, ImageAttribute logoFileName, Float price,
			SubscriptionLimitType subscriptionType, SubscriptionRenovationType renovationType,
			Long tagTreeNodeId, Float initialPrice, Integer initialPriceDurationDays, Calendar startTime,
			Calendar finishTime, boolean active, Long currencyId, Float discount, Float registrationfee,
			Integer trialDays, Long stbCustomizationId, Long pcCustomizationId,
			ImageAttribute imageFileName, boolean clientPurchaseDenied) {
		// The superclass takes imageFileName ahead of the type, so the two customization ids are
		// stored separately after this call.
		super(id, name, nameI18n, descriptionI18n, shortDescriptionI18n, logoFileName, price,
				subscriptionType, renovationType, tagTreeNodeId, initialPrice, initialPriceDurationDays,
				startTime, finishTime, active, currencyId, discount, registrationfee, trialDays,
				imageFileName, SubscriptionType.PACKAGE, clientPurchaseDenied);
		this.stbCustomizationId = stbCustomizationId;
		this.pcCustomizationId = pcCustomizationId;
	}

	public Long getStbCustomizationId() {
		return this.stbCustomizationId;
	}

	public Long getPcCustomizationId() {
		return this.pcCustomizationId;
	}

	@Override
	public boolean equals(Object other) {
		// A non-BasicPackageTO, including null, is unequal; otherwise appendSuper folds in the
		// SubscriptionTO comparison, and a false there makes the whole result false whatever the
		// ids hold.
		if (!(other instanceof BasicPackageTO)) {
			return false;
		}
		BasicPackageTO castOther = (BasicPackageTO) other;
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(this.stbCustomizationId, castOther.stbCustomizationId)
				.append(this.pcCustomizationId, castOther.pcCustomizationId)
				.isEquals();
	}

	@Override
	public int hashCode() {
		// Starts from the superclass hash and adds the same two ids equals compares, keeping equal
		// packages on equal hashes.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(this.stbCustomizationId)
				.append(this.pcCustomizationId)
				.toHashCode();
	}

	@Override
	public String toString() {
		// The superclass text is embedded first and the two ids follow it.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("stbCustomizationId", this.stbCustomizationId)
				.append("pcCustomizationId", this.pcCustomizationId)
				.toString();
	}

}
