package com.cynoro.tahiti.model.business.purchasefacade.to;

/**
 * The purchase will activate the device (STB).
 *
 */
public class PurchaseActivationSTB extends PurchaseActivation {
}
