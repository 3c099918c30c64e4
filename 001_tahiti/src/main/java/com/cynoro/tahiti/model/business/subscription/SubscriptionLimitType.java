/*
 * Limit kind of a subscription, held in SubscriptionTO's subscriptionType field.
 */
package com.cynoro.tahiti.model.business.subscription;

import java.io.Serializable;

public enum SubscriptionLimitType implements Serializable {
	
	MONTHLY,
	UNLIMITED;
	
}
