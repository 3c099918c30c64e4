/*
 * Model exception that carries a channel's data, a ChannelDataType and a channel number. A caller
 * catching it can report which channel did not fit which type. All three values are set once in
 * the constructor and are only read back through the getters.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.exceptions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.util.exceptions.ModelException;

public class IncompatibleChannelTypeException extends ModelException {

	private static final long serialVersionUID = 1L;
	
	private ChannelDataTO channelDataTO;
	private ChannelDataType type;
	private int channelNumber;

	public IncompatibleChannelTypeException(ChannelDataTO channelDataTO, ChannelDataType type, int channelNumber) {
		this.channelDataTO = channelDataTO;
		this.type = type;
		this.channelNumber = channelNumber;
	}

	public ChannelDataTO getChannelDataTO() {
		return channelDataTO;
	}

	public ChannelDataType getType() {
		return type;
	}

	public int getChannelNumber() {
		return channelNumber;
	}
	
}
