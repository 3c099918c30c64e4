/*
 * Fixed set of video server kinds that a VideoServerTO records.
 */
package com.cynoro.tahiti.model.configuration.videoserver.to;

public enum VideoServerType {

	WOWZA,
	WOWZA_AES,
	HTTP_SERVER, 
	VoDKA,
	VoDKA_TICKETS,
	SWISSTV,
	PIRMIN
}
