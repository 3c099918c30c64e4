/*
 * Values for SubscriptionTO's renovationType field, declared as a VARCHAR column.
 */
package com.cynoro.tahiti.model.business.subscription;

import java.io.Serializable;

public enum SubscriptionRenovationType implements Serializable {
	
	AUTOMATIC,
	EXPLICIT,
	NONE;

}
