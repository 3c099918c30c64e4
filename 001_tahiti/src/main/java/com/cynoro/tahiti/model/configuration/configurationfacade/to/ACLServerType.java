/*
 * Enumerates ACL server kinds a configuration can choose, including NONE.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

public enum ACLServerType {
	
	PIRMIN,
	WOWZA,
	NONE,
	WOWZA_AES;
}
