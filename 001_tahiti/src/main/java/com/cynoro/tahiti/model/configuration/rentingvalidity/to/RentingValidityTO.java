/*
 * Holds one renting validity record: its id, asset collection id, validity value and a position
 * within a list, where -1 marks no valid position. The only constructor sets all four values, and
 * setters let each be changed later. Equality, hashing and the string form all use all four
 * fields, so two records that hold the same data at different positions are not equal.
 */
package com.cynoro.tahiti.model.configuration.rentingvalidity.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value Object for a renting validity.
 *
 *
 */
public class RentingValidityTO implements Serializable {

    private static final long serialVersionUID = -1285514834707110589L;


    // Public constants.
    public static final int INVALID_RENTING_VALIDITY_POSITION = -1;

    private Long rentingValidityId;
    private String assetCollectionId;
    /**
     * Boxed Long, so it can be null; the builders used below accept null.
     */
    private Long validity;

    // specific fields
    private int rentingValidityPosition = INVALID_RENTING_VALIDITY_POSITION;

    public String getAssetCollectionId() {
        return assetCollectionId;
    }


    public int getRentingValidityPosition() {
        return rentingValidityPosition;
    }

    public Long getRentingValidityId() {
        return rentingValidityId;
    }

    public Long getValidity() {
        return validity;
    }

    public void setAssetCollectionId(String assetCollectionId) {
        this.assetCollectionId = assetCollectionId;
    }

    public void setRentingValidityId(Long rentingValidityId) {
        this.rentingValidityId = rentingValidityId;
    }

    public void setValidity(Long validity) {
        this.validity = validity;
    }

    public void setRentingValidityPosition(int rentingValidityPosition) {
        this.rentingValidityPosition = rentingValidityPosition;
    }

    /**
     * As this is the only constructor, the -1 default on the position field is always replaced by
     * the position argument.
     */
    public RentingValidityTO(Long rentingValidityId, String assetCollectionId, Long validity, int position) {
        this.rentingValidityId = rentingValidityId;
        this.assetCollectionId = assetCollectionId;
        this.validity = validity;

        this.rentingValidityPosition = position;

    }


    public String toString() {
        return new ToStringBuilder(this).append("validity", this.validity)
                .append("assetCollectionId", this.assetCollectionId).append("rentingValidityId", this.rentingValidityId)
                .append("position", this.getRentingValidityPosition()).toString();
    }

    /**
     * Hashes the same four fields that equals compares, in the same order, so objects that are
     * equal get the same hash.
     */
    public int hashCode() {
        return new HashCodeBuilder(-1693649531, 1122914165)
                .append(this.validity).append(this.assetCollectionId).append(this.rentingValidityId)
                .append(this.rentingValidityPosition).toHashCode();
    }

    public boolean equals(Object object) {
        // The instanceof test rejects null and other types without a cast; a subclass instance
        // passes it and is then compared field by field.
        if (!(object instanceof RentingValidityTO)) {
            return false;
        }
        RentingValidityTO rhs = (RentingValidityTO)object;
        return new EqualsBuilder().append(this.validity, rhs.validity)
                .append(this.assetCollectionId, rhs.assetCollectionId)
                .append(this.rentingValidityId, rhs.rentingValidityId)
                .append(this.rentingValidityPosition, rhs.rentingValidityPosition)
                .isEquals();
    }


}
