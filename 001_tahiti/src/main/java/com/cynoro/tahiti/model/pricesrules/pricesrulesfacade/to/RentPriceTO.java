/*
 * Carries seven values set once in the constructor and read back only through getters; the class
 * has no setters. The constructor keeps the Calendar and Collection arguments as the references it
 * is given, so a caller that later changes them also changes this object. Equality and hash code
 * are both built from all seven fields, which keeps the two consistent and lets instances act as
 * map keys or set members only while those referenced objects stay unchanged.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for a collection of aspects of a polymorphic pricing.
 */
public class RentPriceTO implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Calendar equality also compares settings such as the time zone, so the same instant held in
     * two zones makes two objects unequal.
     */
    private Calendar dayAsset;

    private String genreId;
    
    /**
     * A primitive float, so it can never be null and defaults to nothing but what the constructor
     * receives.
     */
    private float bahamasPrice;
    
    private Calendar day;
    
    /**
     * Compared through the collection's own equals, so a List and a Set holding the same ids are
     * not equal, and two lists that differ only in order are unequal.
     */
    private Collection<String> collectionIds;
    
    private String roomId;
    
    /**
     * May be null; EqualsBuilder treats two null values as equal.
     */
    private Long stbId;
    

    
    public RentPriceTO (Calendar dayAsset, String genreId, float bahamasPrice, 
            Calendar day, Collection<String> collectionIds, String roomId, Long stbId)
    {

        this.dayAsset = dayAsset;
        this.genreId = genreId;
        this.bahamasPrice = bahamasPrice;
        this.day = day;
        this.collectionIds = collectionIds;
        this.roomId = roomId;
        this.stbId = stbId;
        
    }

    

    public Calendar getDayAsset ()
    {
        
        return this.dayAsset;
        
    }
    
    
    
    public String getGenreId ()
    {
        
        return this.genreId;
        
    }
    
    
    
    public float getBahamasPrice ()
    {
        
        return this.bahamasPrice;
        
    }
    
    
    
    public Calendar getDay ()
    {
        
        return this.day;
        
    }
    
    
    
    public String getRoomId ()
    {
        
        return this.roomId;
        
    }
    
    
    
    public Collection<String> getCollectionIds ()
    {
        
        return this.collectionIds;
        
    }
    
    
    
    public Long getStbId ()
    {
        
        return this.stbId;
        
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
        else if (!(obj instanceof RentPriceTO))
        {

            return false;

        }
        
        RentPriceTO other = (RentPriceTO) obj;
        
        // A null argument or any non-RentPriceTO object fails the instanceof test and yields
        // false; the field-by-field comparison stops at the first mismatch.
        return new EqualsBuilder()
                .append(this.dayAsset, other.dayAsset)
                .append(this.genreId, other.genreId)
                .append(this.bahamasPrice, other.bahamasPrice)
                .append(this.day, other.day)
                .append(this.collectionIds, other.collectionIds)
                .append(this.roomId, other.roomId)
                .append(this.stbId, other.stbId)
                .isEquals();
        
    }
    
    
    
    /**
     * Returns the current transfer object hash code.
     *
     * @return the transfer object hash code.
     */
    public int hashCode ()
    {
        
        // Appends the same fields in the same order as equals, so equal objects always get equal
        // hash codes.
        return new HashCodeBuilder()
                .append(this.dayAsset)
                .append(this.genreId)
                .append(this.bahamasPrice)
                .append(this.day)
                .append(this.collectionIds)
                .append(this.roomId)
                .append(this.stbId)
                .toHashCode();
        
    }
    
    
    
    /**
     * Returns the current transfer object information in a string.
     *
     * @return the transfer object information.
     */
    public String toString ()
    {
        
        // appendSuper puts Object's class-name-and-identity string before the seven fields.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .appendSuper(super.toString())
                .append("dayAsset", this.dayAsset)
                .append("genreId", this.genreId)
                .append("bahamasPrice", this.bahamasPrice)
                .append("day", this.day)
                .append("collectionIds", this.collectionIds)
                .append("roomId", this.roomId)
                .append("stbId", this.stbId)
                .toString();
        
    }
    
    
    
}
