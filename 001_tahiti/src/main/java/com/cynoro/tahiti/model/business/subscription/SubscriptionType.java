/*
 * Subscription kind held in SubscriptionTO.type, spelled like the JSON type names.
 */
package com.cynoro.tahiti.model.business.subscription;

public enum SubscriptionType {
	PRODUCT,
	PACKAGE
}
