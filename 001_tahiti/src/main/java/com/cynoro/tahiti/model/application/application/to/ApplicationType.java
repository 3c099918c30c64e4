/*
 * Two kinds of application: installable ones and containers.
 */
package com.cynoro.tahiti.model.application.application.to;

public enum ApplicationType {

	INSTALLABLE,
	CONTAINER;

}
