/*
 * Bundles one program's configuration details with its parental rating and a collection of
 * PVRTaskTO entries, so the three travel together as one serializable value. They are set once in
 * the constructor and only read through getters. Equality, hashing and the multi-line text form
 * all use the same three fields in the same order.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.to;

import com.cynoro.metadata.connector.channelsfacade.to.ProgramConfigurationDetailsTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ProgramConfigurationDetailsInformationTO implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private ProgramConfigurationDetailsTO programConfigurationDetailsTO;
	private ParentalRatingTO parentalRatingTO;
	private Collection<PVRTaskTO> pvrTaskTOs;
		
	/**
	 * Stores the given references as they are, without copying. A later change to the caller's
	 * collection therefore shows through getPvrTaskTOs and changes equals and hashCode. Any
	 * argument may be null.
	 */
	public ProgramConfigurationDetailsInformationTO(ProgramConfigurationDetailsTO programConfigurationDetailsTO,ParentalRatingTO parentalRatingTO,Collection<PVRTaskTO> pvrTaskTOs){
		this.programConfigurationDetailsTO=programConfigurationDetailsTO;
		this.parentalRatingTO=parentalRatingTO;
		this.pvrTaskTOs=pvrTaskTOs;
	}

	public ProgramConfigurationDetailsTO getProgramConfigurationDetailsTO() {
		return programConfigurationDetailsTO;
	}

	public ParentalRatingTO getParentalRatingTO() {
		return parentalRatingTO;
	}

	public Collection<PVRTaskTO> getPvrTaskTOs() {
		return pvrTaskTOs;
	}

	@Override
	public boolean equals(Object other) {
	    // instanceof is false for null, so a null argument returns false without a separate check.
	    // A subclass instance can still compare equal.
	    if ( !(other instanceof ProgramConfigurationDetailsInformationTO) ) return false;
	    ProgramConfigurationDetailsInformationTO castOther = (ProgramConfigurationDetailsInformationTO) other;
	    return new EqualsBuilder()
	            .append(programConfigurationDetailsTO, castOther.programConfigurationDetailsTO)
	            .append(parentalRatingTO, castOther.parentalRatingTO)
	            .append(pvrTaskTOs, castOther.pvrTaskTOs)
	            .isEquals() ;
	}

	@Override
	public int hashCode() {
	    // Hashes exactly the fields equals compares, in the same order, so equal objects get equal
	    // codes.
	    return new HashCodeBuilder()
	            .append(programConfigurationDetailsTO)
	            .append(parentalRatingTO)
	            .append(pvrTaskTOs)
	            .toHashCode() ;
	}

	@Override
	public String toString() {		
		ToStringBuilder result = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("programConfigurationDetailsTO", programConfigurationDetailsTO)
		.append("parentalRatingTO", parentalRatingTO)				
		.append("pvrTaskTOs", pvrTaskTOs);
		return result.toString();
	}	
}
