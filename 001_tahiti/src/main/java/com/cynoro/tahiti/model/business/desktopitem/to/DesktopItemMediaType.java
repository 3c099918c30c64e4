/*
 * Lists the media sub types; declaration order fixes each constant's ordinal().
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

public enum DesktopItemMediaType {

	dtvChannel,
	channel,
	file,
	asset,
	playlist,
	url
	
}
