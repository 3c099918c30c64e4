/*
 * An immutable transfer object that carries a rules collection's name and the start and finish of
 * its validity period as Calendar values. It has no setters, and each getter returns the same
 * Calendar object the constructor received. toString joins the three values into one readable
 * line.
 */
package com.cynoro.tahiti.model.pricesrules.rulescollection.to;

import com.cynoro.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

public class RulesCollectionTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
    private String rulesCollectionName;

	private Calendar startValidTime;

	private Calendar finishValidTime;
	
	public RulesCollectionTO(String rulesCollectionName, Calendar startValidTime, Calendar finishValidTime) {
		this.rulesCollectionName = rulesCollectionName;
		this.startValidTime = startValidTime;
		this.finishValidTime = finishValidTime;
	}

	public String getRulesCollectionName() {
		return rulesCollectionName;
	}	

	public Calendar getStartValidTime() {
		return startValidTime;
	}

	public Calendar getFinishValidTime() {
		return finishValidTime;
	}
	
	/**
	 * Both Calendar fields are formatted through DateUtils.toString, and each " | " separates one
	 * field from the next.
	 */
	public String toString(){
		
		return new String(new StringBuilder( "RulesCollectionName = " ).append( rulesCollectionName ).append( " | " )
				.append( "startValidTime = " ).append( DateUtils.toString( startValidTime ) ).append( " | " )
				.append( "finishValidTime = " ).append( DateUtils.toString( finishValidTime ) ));
		
	}
}
