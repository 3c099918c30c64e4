/*
 * Serializable transfer object holding two renewal settings: a nullable Integer firstDayRenewal
 * and a primitive fixedDayRenewal flag. JAXB binds it to a purchaseConfig XML root element.
 * Equality and hash code both come from exactly these two fields through the commons-lang
 * builders, so two instances with the same values act as the same key in hash-based collections.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * FIELD access makes JAXB read and write the private fields directly, so binding does not depend
 * on the getters and setters.
 */
@XmlRootElement(name="purchaseConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class PurchaseConfigTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer firstDayRenewal;

    private boolean fixedDayRenewal;

    public PurchaseConfigTO(Integer firstDayRenewal, boolean fixedDayRenewal) {
        this.firstDayRenewal = firstDayRenewal;
        this.fixedDayRenewal = fixedDayRenewal;
    }

    /**
     * JAXB needs a no-argument constructor when unmarshalling; such an instance starts with
     * firstDayRenewal null and fixedDayRenewal false.
     */
    public PurchaseConfigTO() {
    }

    public Integer getFirstDayRenewal() {
        return firstDayRenewal;
    }

    public void setFirstDayRenewal(Integer firstDayRenewal) {
        this.firstDayRenewal = firstDayRenewal;
    }

    public boolean isFixedDayRenewal() {
        return fixedDayRenewal;
    }

    public void setFixedDayRenewal(boolean fixedDayRenewal) {
        this.fixedDayRenewal = fixedDayRenewal;
    }

    @Override
    public boolean equals(Object obj) {

        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof PurchaseConfigTO)) {
            return false;
        }

        PurchaseConfigTO other = (PurchaseConfigTO) obj;

        return new EqualsBuilder().append(firstDayRenewal, other.firstDayRenewal).append(fixedDayRenewal, other.fixedDayRenewal).isEquals();
    }

    @Override
    public int hashCode() {

        return new HashCodeBuilder().append(firstDayRenewal).append(fixedDayRenewal).toHashCode();
    }

    @Override
    public String toString() {

        // appendSuper adds Object's default text (class name plus identity hash), so two equal
        // instances still print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString()).append("firstDayRenewal", firstDayRenewal).append("fixedDayRenewal",
                fixedDayRenewal).toString();
    }    
}
