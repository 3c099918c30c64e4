/*
 * Enumerates five fixed cache kinds as plain constants with no fields or behavior.
 */
package com.cynoro.tahiti.model.cache.cachetype;

public enum CacheType {
	JSP,
	PURCHASES,
	BILLINGS,
	ACCESSRIGHTS,
	DEVICESTATUS;
}
