/*
 * Carries one currency's id, display name and default flag, with annotations that map it to XML
 * under the root element "currency" and to the "Currency" table. Because the XML accessor type is
 * FIELD, JAXB reads and writes the private fields directly. The dao layer likewise finds the
 * columns through the field annotations, with currencyId marked as the key. Equality, hash code
 * and string form are all built from the same three fields through the commons-lang builders, so
 * two instances holding equal values compare equal.
 */
package com.cynoro.tahiti.model.business.currency.to;

import com.cynoro.util.dao.Column;
import com.cynoro.util.dao.Id;
import com.cynoro.util.dao.Table;

import java.io.Serializable;
import java.sql.Types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Currency transfer object.
 * Used to represent Currency data.
 * It is also used in the data acces layer for entity to TO to entity conversions (and
 * vice-versa)
 */

@XmlRootElement(name = "currency")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "Currency")
public class CurrencyTO implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable only while the field layout is compatible.
     */
    private static final long serialVersionUID = 1L;
        
    /**
     * Primary key for the dao mapping, stored as a BIGINT column and written to XML as "id" rather
     * than under the field name.
     */
    @Id
    @XmlElement(name = "id")
    @Column(name = "currencyId", type = Types.BIGINT)
    private Long     currencyId;
    
    @Column(name = "visualName", type = Types.VARCHAR)
    private String  visualName;
    
    
    /**
     * Primitive, so an instance built with the no-argument constructor starts with false.
     */
    @Column(name = "defaultCurrency", type = Types.BOOLEAN)
    private boolean defaultCurrency;

    
    /*
     * public functions
     */
	
    public CurrencyTO() {
    }

    /**
     * Sets the flag to false explicitly, which matches what the three-argument form gives when
     * passed false.
     */
    public CurrencyTO(Long Id, String visualName) {
	this.currencyId = Id;
	this.visualName = visualName;
	this.defaultCurrency = false;
    }
    
    public CurrencyTO(Long Id, String visualName, boolean defaultCurrency) {
	this.currencyId = Id;
	this.visualName = visualName;
	this.defaultCurrency = defaultCurrency;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public String getVisualName() {
        return visualName;
    }
    
    public boolean getDefaultCurrency() {
        return defaultCurrency;
    }

    /**
     * The only setter, so after construction only the default flag can change through the public
     * methods.
     */
    public void setDefaultCurrency(boolean defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    /**
     * Compares all three fields, including defaultCurrency, so toggling the flag changes both
     * equality and hash code. An instance held in a hash-based collection may not be found after
     * setDefaultCurrency. The instanceof check lets a subclass instance compare equal.
     */
    public boolean equals(Object other) {
        if ((this == other))
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof CurrencyTO))
            return false;
        CurrencyTO castOther = (CurrencyTO) other;
        return new EqualsBuilder().append(currencyId, castOther.currencyId)
                .append(visualName, castOther.visualName)
            	.append(defaultCurrency, castOther.defaultCurrency)
                .isEquals();
    }

    /**
     * Uses the same fields in the same order as equals, keeping the two consistent.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(currencyId).append(visualName).append(defaultCurrency)
                .toHashCode();
    }

    /**
     * appendSuper adds Object.toString (class name and identity hash), so two equal instances
     * still print differently.
     */
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString()).append("currencyId", currencyId)
                .append("visualName", visualName).append("defaultCurrency", defaultCurrency).toString();
    }

}
