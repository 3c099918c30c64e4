/*
 * Pairs a list of purchase transfer objects with the session accounting identifier they belong to,
 * as one serializable object tied by its Table annotation to "Billing". The constructor stores
 * both values as given, and equals, hashCode and toString are built from just these two fields.
 * Two instances are therefore equal when their lists hold equal PurchaseTO elements in the same
 * order and their identifiers match.
 */
package com.cynoro.tahiti.model.business.purchase.to;

import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/** DTO containing purchases by session */
@Table(name = "Billing")
public class PurchasesBySessionTO implements Serializable {

    /** The list of purchases. */
    private List<PurchaseTO> purchaseTOs;

     /** The session id. */
    private String sessionAccountingId;

    /** The serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Getter of purchaseTOs.
     * @return the purchaseTOs
     */
    public List<PurchaseTO> getPurchaseTOs() {
        return purchaseTOs;
    }

    /**
     * Getter of sessionAccountingId.
     * @return the sessionAccountingId
     */
    public String getSessionAccountingId() {
        return sessionAccountingId;
    }

    /**
     * Constructor.
     * @param purchaseTOs The list of purchases.
     * @param sessionAccountingId The session id.
     */
    public PurchasesBySessionTO(final List<PurchaseTO> purchaseTOs, final String sessionAccountingId) {
        // The list reference is kept as passed, so later changes the caller makes to that list
        // show up here and change equals and hashCode results.
        this.purchaseTOs = purchaseTOs;
        this.sessionAccountingId = sessionAccountingId;
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so a null argument returns false instead of throwing.
        if (!(other instanceof PurchasesBySessionTO)) {
            return false;
        }
        PurchasesBySessionTO castOther = (PurchasesBySessionTO) other;
        return new EqualsBuilder().append(this.purchaseTOs, castOther.purchaseTOs)
                .append(this.sessionAccountingId, castOther.sessionAccountingId).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.purchaseTOs).append(this.sessionAccountingId).toHashCode();
    }

    @Override
    public String toString() {
        // appendSuper puts Object.toString output (class name and identity hash) ahead of the two
        // fields.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("purchaseTOs", this.purchaseTOs).append("sessionAccountingId", this.sessionAccountingId).toString();
    }

}
