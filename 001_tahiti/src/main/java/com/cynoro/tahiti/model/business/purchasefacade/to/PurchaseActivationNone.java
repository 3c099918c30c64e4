package com.cynoro.tahiti.model.business.purchasefacade.to;

/**
 * The purchase will not take any activation action.
 *
 */
public class PurchaseActivationNone extends PurchaseActivation {
}
