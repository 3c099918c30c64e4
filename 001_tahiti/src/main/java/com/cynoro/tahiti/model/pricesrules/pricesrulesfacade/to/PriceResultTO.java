package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for the result of a price calculation giving information about the rule applied.
 */
public class PriceResultTO implements Serializable
{

    private static final long serialVersionUID = 8090113455058221912L;
    
    private float price;

    private Long ruleId;
    
    private String ruleName;
    

    
    /**
     * Stores the values as given; ruleId and ruleName may be null, and the builders in equals and
     * hashCode handle null fields without throwing.
     */
    public PriceResultTO (float price, Long ruleId, String ruleName)
    {

        this.price = price;
        this.ruleId = ruleId;
        this.ruleName = ruleName;
        
    }

    
    
    public float getPrice ()
    {
        
        return this.price;
        
    }
    
    
    
    public Long getRuleId ()
    {
        
        return this.ruleId;
        
    }
    
    
    
    public String getRuleName ()
    {
        
        return this.ruleName;
        
    }
    
    
    
    /**
     * Compares a transfer object with the current transfer object.
     *
     * @param obj the reference transfer object with which to compare.
     * @return {@code true} if this transfer object is the same as the obj argument; {@code false} otherwise.
     */
    public boolean equals (Object obj)
    {

        if (obj == this)
        {

            return true;

        }
        else if (!(obj instanceof PriceResultTO))
        {

            return false;

        }
        
        PriceResultTO other = (PriceResultTO) obj;
        
        // EqualsBuilder compares the float price through Float.floatToIntBits, so two NaN prices
        // count as equal while 0.0 and -0.0 do not.
        return new EqualsBuilder()
                .append(this.price, other.price)
                .append(this.ruleId, other.ruleId)
                .append(this.ruleName, other.ruleName)
                .isEquals();
        
    }
    
    
    
    /**
     * Returns the current transfer object hash code.
     *
     * @return the transfer object hash code.
     */
    public int hashCode ()
    {
        
        // Appends exactly the fields used by equals, in the same order, so equal objects always
        // give equal hash codes.
        return new HashCodeBuilder()
                .append(this.price)
                .append(this.ruleId)
                .append(this.ruleName)
                .toHashCode();
        
    }
    
    
    
    /**
     * Returns the current transfer object information in a string.
     *
     * @return the transfer object information.
     */
    public String toString ()
    {
        
        // appendSuper adds Object's class-name-and-identity-hash text, so two equal objects still
        // print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString())
                .append("price", this.price)
                .append("ruleId", this.ruleId)
                .append("ruleName", this.ruleName)
                .toString();
        
    }
    
    
    
}
