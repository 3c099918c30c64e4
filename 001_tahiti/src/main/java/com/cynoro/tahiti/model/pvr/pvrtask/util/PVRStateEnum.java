/*
 * Defines the states a PVR task can be in, each holding a lowercase name that toString returns. It
 * also offers two groupings: a fixed subset of valid states and a list of every state.
 */
package com.cynoro.tahiti.model.pvr.pvrtask.util;

import java.util.ArrayList;
import java.util.Collection;

public enum PVRStateEnum {
	
	scheduled("scheduled"),
	recording("recording"), 
	finished("finished"),
	archived("archived"), 
	error("error"), 
	warning("warning"), 
	unknown("unknown"), 
	pending("pending");
	
	private String name;
	
	private PVRStateEnum (String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}	
	
	/**
	 * Leaves out archived and unknown. A new array is built on each call, so a caller may change
	 * it without affecting later calls.
	 */
	public static PVRStateEnum[] getValidPVRStates() {
		PVRStateEnum[] validStates = {scheduled, recording, finished, error, warning, pending};
		return validStates;
	}
	
	/**
	 * Builds a new list on each call, in alphabetical order rather than declaration order.
	 */
	public static Collection<PVRStateEnum> getAllPVRStates() {
		Collection<PVRStateEnum> states = new ArrayList<PVRStateEnum>();
		states.add(archived);
		states.add(error);
		states.add(finished);
		states.add(pending);
		states.add(recording);
		states.add(scheduled);
		states.add(unknown);
		states.add(warning);
		
		return states;
	}

	public String toString() {
		return name;
	}
	
}
