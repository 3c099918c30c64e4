package com.cynoro.tahiti.model.business.purchasefacade.to;

/**
 * The activation to perform on purchase.
 *
 */
public abstract class PurchaseActivation {
}
