package com.cynoro.tahiti.model.messages.message.to.subtype;

/**
 * TO enumeration representing various states of wakeup message.
 *
 */
public enum MessageWakeUpStateEnum {
	/**
	 * No default is defined, so a new MessageWakeUpTO leaves state null.
	 */
	PENDING,
	STORED,
	RINGING,
	STOPPED;
}
