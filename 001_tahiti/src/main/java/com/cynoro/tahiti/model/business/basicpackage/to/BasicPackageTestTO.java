/*
 * Extends the basic package transfer object with one boolean, clientPurchaseDenied, with a plain
 * getter and setter.
 */
package com.cynoro.tahiti.model.business.basicpackage.to;

public class BasicPackageTestTO extends BasicPackageTO {

    /**
     * Defaults to false until the setter is called.
     */
    private boolean clientPurchaseDenied;

    public boolean isClientPurchaseDenied() {
        return clientPurchaseDenied;
    }

    public void setClientPurchaseDenied(boolean clientPurchaseDenied) {
        this.clientPurchaseDenied = clientPurchaseDenied;
    }
}
