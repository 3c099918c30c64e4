/*
 * Holds a credit's identifier and amount. Only the amount can be changed after construction.
 */
package com.cynoro.tahiti.model.accounting.credit.to;

import java.io.Serializable;

public class CreditTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long creditId;
    /**
     * The amount is stored as a float, matching how the DAO reads and writes the amount column
     * with getFloat and setFloat.
     */
    private float amount;

    public CreditTO (Long creditId, float amount) {

        this.creditId = creditId;
        this.amount = amount;

    }

    public Long getCreditId() {
        return creditId;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {

        return new String ("CreditId = " + creditId + " | "
                + "amount = " + amount);

    }
}
