package com.cynoro.tahiti.model.media.mediavodfacade.util;

/**
 * Indicates if the Search Order is ascending or descending.
 * All the order by parameters use this structure.
 *
 */
public enum AssetSearchOrder {
	/**
	 * Indicates the order is ascending.
	 */
	ASC,
	
	/**
	 * Indicates the order is descending.
	 */
	DESC;
	
}
