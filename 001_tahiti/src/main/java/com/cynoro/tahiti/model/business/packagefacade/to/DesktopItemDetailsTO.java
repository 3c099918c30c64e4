/*
 * Marker interface with no members, shared by the desktop item detail classes.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

public interface DesktopItemDetailsTO {

}
