package org.exolab.castor.builder.binding;

/**
 * XML binding of the credit of an account.
 */
public class Credit {

    private Float amount;

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }
}
