package com.cynoro.tahiti.model.pvr.pvrtask.to;

/**
 * Types of represesentation of a {@link PVRTask} archive.
 * 
 */
public enum PVRTaskType {

	/**
	 * Each concrete task class returns exactly one of these from getPvrTaskType.
	 */
	IPTV, DTV, DUMMY;
}
