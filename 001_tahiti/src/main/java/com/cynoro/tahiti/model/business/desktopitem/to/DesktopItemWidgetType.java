/*
 * Widget sub types held in subType; declaration order fixes each ordinal().
 */
package com.cynoro.tahiti.model.business.desktopitem.to;

public enum DesktopItemWidgetType {
	
	app,
	url

}
