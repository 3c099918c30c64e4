/*
 * Two kinds an order entry can have: APPLICATION or CONTAINER.
 */
package com.cynoro.tahiti.model.application.applicationorder.to;

public enum AppType {
	APPLICATION,
	CONTAINER,
}
