/*
 * The top-level desktop item kinds; declaration order fixes each ordinal().
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

public enum DesktopItemType {

	widget,
	media,
	web,
	app,
	plugin	

}
