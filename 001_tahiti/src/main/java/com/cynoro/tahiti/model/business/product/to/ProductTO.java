package com.cynoro.tahiti.model.business.product.to;

import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionType;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.dao.Table;
import com.cynoro.util.dao.image.ImageAttribute;

import java.util.Calendar;

/**
 * A product that can be purchased on its own. All its fields are the subscription fields of
 * SubscriptionTO, stored in the Product table.
 */
@Table(name = "Product", inheritFields = true)
public class ProductTO extends SubscriptionTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every field null or false, for the generic DAO, JSON reading and subclasses.
	 */
	public ProductTO() {
		super(SubscriptionType.PRODUCT);
	}

	/**
	 * Sets only the id, for callers that refer to an existing product.
	 */
	public ProductTO(Long id) {
		super(SubscriptionType.PRODUCT);
		setId(id);
	}

	public ProductTO(Long id, String name, I18NAttribute nameI18n, I18NAttribute descriptionI18n,
			I18NAttribute shortDescriptionI18n, ImageAttribute logoFileName, Float price,
			SubscriptionLimitType subscriptionType, SubscriptionRenovationType renovationType,
			Long tagTreeNodeId, Float initialPrice, Integer initialPriceDurationDays, Calendar startTime,
			Calendar finishTime, boolean active, Long currencyId, Float discount, Float registrationfee,
			Integer trialDays, ImageAttribute imageFileName, boolean clientPurchaseDenied) {
		super(id, name, nameI18n, descriptionI18n, shortDescriptionI18n, logoFileName, price,
				subscriptionType, renovationType, tagTreeNodeId, initialPrice, initialPriceDurationDays,
				startTime, finishTime, active, currencyId, discount, registrationfee, trialDays,
				imageFileName, SubscriptionType.PRODUCT, clientPurchaseDenied);
	}

}
