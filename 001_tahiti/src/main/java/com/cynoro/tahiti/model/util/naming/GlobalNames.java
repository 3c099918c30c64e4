package com.cynoro.tahiti.model.util.naming;

/**
 * Global application scoped names constants.
 */
public final class GlobalNames {

	/**
	 * Tahiti datasource name.
	 */
	public static final String TAHITI_DATA_SOURCE = "TAHITi-DS";
	
	
}
