/*
 * Signals a repeated channel number, and carries that number so a caller can report which one
 * clashed.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class DuplicateChannelNumberException extends ModelException {

	private static final long serialVersionUID = 1L;
	
	private int channelNumber;
	
	public DuplicateChannelNumberException(int channelNumber) {
		this.channelNumber = channelNumber;
	}

	public int getChannelNumber() {
		return channelNumber;
	}

}
