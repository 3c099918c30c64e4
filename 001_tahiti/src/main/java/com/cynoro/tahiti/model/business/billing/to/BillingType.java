package com.cynoro.tahiti.model.business.billing.to;

/**
 * Billing Type
 */
public enum BillingType {

	/**
	 * Normal billing
	 */
	NORMAL, 
	
	
	/**
	 * The first billing of an initial purchase
	 */
	INITIAL, 
	
	/**
	 * The first billing of a trial.
	 */
	TRIAL, 
	
	/**
	 * A billing with a discount
	 */
	DISCOUNT, 
	
	/**
	 * A registration billing
	 */
	REGISTRATION, 
	
	/**
	 * A refund billing
	 */
	REFUND
}
