package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to;

import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;

import java.io.Serializable;

/**
 * Tranfer object for a rules collection and its validity {@code true} or {@code false}.
 */
public class RulesCollectionValidTO implements Serializable
{

    private static final long serialVersionUID = 1L;

    private RulesCollectionTO rulesCollectionTO;
    
    private boolean validNow;
    
    
    
    /**
     * Constructs the transfer object.
     * 
     * @param rulesCollectionTO the rulesCollectionTO.
     * @param validNow true if it is valid now; otherwise false.
     */
    public RulesCollectionValidTO (RulesCollectionTO rulesCollectionTO, boolean validNow)
    {

        // Both values are stored as given; nothing here ties validNow to the data inside the rules
        // collection.
        this.rulesCollectionTO = rulesCollectionTO;
        this.validNow = validNow;
        
    }
    
    
    
    /**
     * Returns the rulesCollectionTO stored in the transfer object.
     * 
     * @return the rulesCollectionTO stored in the transfer object.
     */
    public RulesCollectionTO getRulesCollectionTO ()
    {
        
        return this.rulesCollectionTO;
        
    }
    
    
    
    /**
     * Returns the validNow stored in the transfer object.
     * 
     * @return the validNow stored in the transfer object.
     */
    public boolean getValidNow ()
    {
        
        return this.validNow;
        
    }
    
    
    
    /**
     * Compares a transfer object with the current transfer object.
     * @param obj the reference transfer object with which to compare.
     * @return {@code true} if this transfer object is the same as the obj argument; {@code false} otherwise.
     */
    public boolean equals (Object obj)
    {

        // The instanceof test alone already rejects null; a subclass instance can still compare
        // equal.
        if((obj == null) || !(obj instanceof RulesCollectionValidTO))
        {

            return false;

        }
        
        RulesCollectionValidTO rulesCollectionValidTO = (RulesCollectionValidTO) obj;
        
        // Delegates to RulesCollectionTO.equals, so the wrapped collection is compared however
        // that class defines it, and validNow must match exactly.
        if ( !rulesCollectionValidTO.rulesCollectionTO.equals(this.rulesCollectionTO)
                || (rulesCollectionValidTO.validNow != this.validNow) )
        {
            
            return false;
            
        }
        
        return true;
        
    }
    
    
    
    /**
     * Returns a hash code consistent with {@link #equals(Object)}.
     *
     * @return the hash code of the transfer object.
     */
    public int hashCode ()
    {
        
        int result = (this.rulesCollectionTO == null) ? 0 : this.rulesCollectionTO.hashCode();
        return 31 * result + (this.validNow ? 1 : 0);
        
    }
    
    
    
    /**
     * Returns the current transfer object information in a string.
     *
     * @return the transfer object information.
     */
    public String toString ()
    {
        
        // StringBuilder.append(Object) prints "null" for a missing rules collection; output looks
        // like "RulesCollectionTO = ... | validNow = true".
        return new String(new StringBuilder("RulesCollectionTO = ").append(this.rulesCollectionTO)
                .append(" | ").append("validNow = ").append(this.validNow));
        
    }
    
    
    
}
