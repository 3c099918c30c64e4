/*
 * Replacement for outside code: the hotel property-management (PMS) library, which no registry
 * serves; written from its callers in this project.
 * A video rent sent to the PMS to be charged on the guest's bill: a bill line that also carries
 * the id of the rent.
 */
package com.interoud.pms.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

import java.util.Calendar;

public class PMSRentExpenseTO extends PMSExpenseTO {

    private static final long serialVersionUID = 1L;

    private String rentId;

    public PMSRentExpenseTO(String rentId, String sessionAccountingId, String roomNumber,
            String description, float amount, boolean display, Calendar date) {
        super(sessionAccountingId, roomNumber, description, amount, display, date);
        this.rentId = rentId;
    }

    public String getRentId() {
        return rentId;
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        return new EqualsBuilder().append(rentId, ((PMSRentExpenseTO) other).rentId).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().appendSuper(super.hashCode()).append(rentId).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).appendSuper(super.toString()).append("rentId", rentId)
                .toString();
    }
}
