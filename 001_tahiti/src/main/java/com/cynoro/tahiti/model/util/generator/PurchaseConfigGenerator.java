/*
 * Returns a PurchaseConfigTO whose integer argument is 1 or 25 with equal odds and whose boolean
 * argument is random; each call creates fresh Random instances.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;

import java.util.Random;

public class PurchaseConfigGenerator {

    public static PurchaseConfigTO generatePurchaseConfig() {
        PurchaseConfigTO purchaseConfigTO = null;

        if (new Random().nextBoolean()) {
            purchaseConfigTO = new PurchaseConfigTO(new Integer(1), new Random().nextBoolean());
        } else {
            purchaseConfigTO = new PurchaseConfigTO(new Integer(25), new Random().nextBoolean());
        }
        return purchaseConfigTO;
    }
}
