/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * A guest's bill in the PMS: the stay, the amount due, the date of the bill, its lines and the sum
 * of all its lines.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;

public class PMSBillTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionAccountingId;
    private float amount;
    private Calendar date;
    private Collection<PMSExpenseTO> expenses;
    private float realAmount;

    /**
     * @param amount the amount the guest still owes
     * @param realAmount the sum of every line of the bill, shown or not
     */
    public PMSBillTO(String sessionAccountingId, float amount, Calendar date,
            Collection<PMSExpenseTO> expenses, float realAmount) {
        this.sessionAccountingId = sessionAccountingId;
        this.amount = amount;
        this.date = date;
        this.expenses = expenses;
        this.realAmount = realAmount;
    }

    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    public float getAmount() {
        return amount;
    }

    public Calendar getDate() {
        return date;
    }

    public Collection<PMSExpenseTO> getExpenses() {
        return expenses;
    }

    public float getRealAmount() {
        return realAmount;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PMSBillTO)) {
            return false;
        }
        PMSBillTO castOther = (PMSBillTO) other;
        return new EqualsBuilder().append(sessionAccountingId, castOther.sessionAccountingId)
                .append(amount, castOther.amount).append(date, castOther.date)
                .append(expenses, castOther.expenses).append(realAmount, castOther.realAmount)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(sessionAccountingId).append(amount).append(date)
                .append(expenses).append(realAmount).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("sessionAccountingId", sessionAccountingId)
                .append("amount", amount).append("date", date == null ? null : date.getTime())
                .append("expenses", expenses).append("realAmount", realAmount).toString();
    }
}
