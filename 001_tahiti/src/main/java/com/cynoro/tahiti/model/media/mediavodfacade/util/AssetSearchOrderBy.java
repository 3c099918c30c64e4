package com.cynoro.tahiti.model.media.mediavodfacade.util;

/**
 * Indicates the OrderBy criteria of the Asset Search.
 *
 */
public enum AssetSearchOrderBy {

	/**
	 * Indicates the list will be order by Title field.
	 */
	TITLE,
	
	/**
	 * Indicates the list will be order by Creation Date Field.
	 */
	CREATION_DATE;
}
