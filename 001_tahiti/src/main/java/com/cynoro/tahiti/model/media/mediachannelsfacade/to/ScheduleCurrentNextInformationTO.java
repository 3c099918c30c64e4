/*
 * Pairs the program airing now with the list of programs that follow it, each held as a
 * ProgramConfigurationDetailsInformationTO. getNextProgramTO is a shortcut to the first following
 * entry. Equality and hashing cover the current entry plus the whole ordered list.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.to;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ScheduleCurrentNextInformationTO implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private ProgramConfigurationDetailsInformationTO currentProgramTO;	
	private List<ProgramConfigurationDetailsInformationTO> nextProgramTOs;
		
	public ScheduleCurrentNextInformationTO(ProgramConfigurationDetailsInformationTO currentProgramTO,List<ProgramConfigurationDetailsInformationTO> nextProgramTOs){
		this.currentProgramTO=currentProgramTO;		
		this.nextProgramTOs=nextProgramTOs;
	}
	
	public ProgramConfigurationDetailsInformationTO getCurrentProgramTO() {
		return currentProgramTO;
	}

	/**
	 * Returns the head of the following list, or null when that list is null or empty. For
	 * example, a list of three entries yields the one at index 0.
	 */
	public ProgramConfigurationDetailsInformationTO getNextProgramTO() {
		if(nextProgramTOs!=null && nextProgramTOs.size()>0){
			return nextProgramTOs.get(0);
		}else{return null;} 
	}
	public List<ProgramConfigurationDetailsInformationTO> getNextProgramTOs() {
		return nextProgramTOs;
	}

	@Override
	public boolean equals(Object other) {
	    if ( !(other instanceof ScheduleCurrentNextInformationTO) ) return false;
	    ScheduleCurrentNextInformationTO castOther = (ScheduleCurrentNextInformationTO) other;
	    // List equality is order-sensitive, so two instances holding the same following programs
	    // in a different order are not equal.
	    return new EqualsBuilder()
	            .append(currentProgramTO, castOther.currentProgramTO)	           
	            .append(nextProgramTOs, castOther.nextProgramTOs)
	            .isEquals() ;
	}

	@Override
	public int hashCode() {
	    return new HashCodeBuilder()
	            .append(currentProgramTO)	            
	            .append(nextProgramTOs)
	            .toHashCode() ;
	}

	@Override
	public String toString() {		
		ToStringBuilder result = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.appendSuper(super.toString())
		.append("currentProgramTO", currentProgramTO)
		.append("nextProgramTOs", nextProgramTOs);						
		return result.toString();
	}	
}
