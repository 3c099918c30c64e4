/*
 * Fixed set of five named user service kinds.
 */
package com.cynoro.tahiti.model.business.userservice.to;

public enum UserServiceEnum {
	AUTOLOCALPVR,
	LOCALPVR,
	PAUSELIVETV,
	STARTOVER,
	SENDMEDIATOTV;
}
