package com.cynoro.tahiti.model.accounting.visualization.to;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A representation of a visualization to a rent
 */
public class VisualizationTO implements Serializable {

	/**
	 * To ease Serializable interface version control.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Visualization identifier.
	 */
	private Long visualizationId;
	
	/**
	 * Visualization date
	 */
	private Calendar date;
	
	/**
	 * Rent identifier
	 */
	private Long rentId;
	
	/**
	 * Duration of the visualization
	 */
	private Long miliseconds;
	
	/**
	 * Visualization data transfer object constructor.
	 * 
	 * @param visualizationId the visualization identifier.
	 * @param date the visualization date.
	 * @param rentId the rent identifier.
	 * @param miliseconds the duration of the visualization.
	 */
	public VisualizationTO(Long visualizationId, Calendar date, Long rentId, Long miliseconds)
	{
		
		// Values are stored as given, with no null checks; a null miliseconds is how the DAOs
		// represent an unrecorded duration.
		this.visualizationId = visualizationId;
		this.date = date;
		this.rentId = rentId;
		this.miliseconds = miliseconds;
		
	}

	/**
	 * Returns the visualization identifier. 
	 * @return the visualization id.
	 */
	public Long getVisualizationId(){
		return visualizationId;
	}
	
	/**
	 * Returns the visualization date.
	 * @return the visualization date.
	 */
	public Calendar getDate(){
		// The stored Calendar itself is returned, and Calendar is mutable, so changes made by a
		// caller also change this object.
		return date;
	}

	/**
	 * Returns the rent identifier.
	 * @return the rent id.
	 */
	public Long getRentId(){
		return rentId;
	}
	
	/**
	 * Returns the visualization duration.
	 * @return the visualization duration.
	 */
	public Long getMiliseconds(){
		return miliseconds;
	}

	/**
	 * Returns the string representation of a visualization object.
	 * @return the string with the attributes of a object.
	 */
	public String toString(){
		
		// Null fields print as "null", and the Calendar prints through its own verbose toString.
		return new String(new StringBuilder(
			"VisualizationId = ").append(visualizationId).append(" | ").append(
			"date = ").append(date).append(" | ").append(
			"rentId = ").append(rentId).append(" | ").append(		
			"miliseconds = ").append(miliseconds).toString());
		
	}
		
	 /**
     * Compares two objects (delegates to the method of <code>EqualsBuilder</code>).
     *
     * @param      other   the Object to compare to this.
     * @return     true if <code>other</code> object equals the comparing object, 
     * 		   false otherwise.
     */
    public boolean equals(Object other) {
        
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof VisualizationTO)) {
            return false;
        }
        VisualizationTO castOther = (VisualizationTO) other;
        
        // All four fields take part, including the id, so the TO passed to create never equals the
        // one it returns. Calendar equality also compares settings such as the time zone, not only
        // the instant.
        return new EqualsBuilder().append(visualizationId, castOther.getVisualizationId())
                                  .append(date, castOther.getDate())
                                  .append(rentId, castOther.getRentId())
                                  .append(miliseconds , castOther.getMiliseconds())
                                  .isEquals();

    }
    
    /**
     * Gets the hash code for this object. Delegates to the method of 
     * <code>HashcodeBuilder</code>.
     *
     * @return     a hash code value for this object.
     */
    public int hashCode() {        
        
        // These are the same four fields used in equals, which keeps hashCode consistent with it.
        return new HashCodeBuilder().append(visualizationId)
                                    .append(date)
                                    .append(rentId)
                                    .append(miliseconds)
                                    .toHashCode();
        
    }
}
