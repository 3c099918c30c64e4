/*
 * Holds the two PINs of an account, each in two fields: one for the plain value and one for the
 * digested value. Nothing here digests or compares them, and nothing stops both or neither field
 * of a pair from being set.
 */
package org.exolab.castor.builder.binding;

/**
 * XML binding of the PINs of an account, each given plain or already digested.
 */
public class Pins {

    private String parentalControlPIN;

    private String encParentalControlPIN;

    /**
     * Same plain and digested pairing as the parental control PIN above.
     */
    private String purchasePIN;

    private String encPurchasePIN;

    public String getParentalControlPIN() {
        return parentalControlPIN;
    }

    public void setParentalControlPIN(String parentalControlPIN) {
        this.parentalControlPIN = parentalControlPIN;
    }

    public String getEncParentalControlPIN() {
        return encParentalControlPIN;
    }

    public void setEncParentalControlPIN(String encParentalControlPIN) {
        this.encParentalControlPIN = encParentalControlPIN;
    }

    public String getPurchasePIN() {
        return purchasePIN;
    }

    public void setPurchasePIN(String purchasePIN) {
        this.purchasePIN = purchasePIN;
    }

    public String getEncPurchasePIN() {
        return encPurchasePIN;
    }

    public void setEncPurchasePIN(String encPurchasePIN) {
        this.encPurchasePIN = encPurchasePIN;
    }
}
