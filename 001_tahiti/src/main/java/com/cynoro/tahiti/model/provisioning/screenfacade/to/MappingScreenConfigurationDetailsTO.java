/*
 * Serializable holder that pairs a channel name with a mapping screen configuration transfer
 * object. Both values are set in the constructor and only read through getters.
 */
package com.cynoro.tahiti.model.provisioning.screenfacade.to;

import com.cynoro.tahiti.model.provisioning.mappingscreenconfiguration.to.MappingScreenConfigurationTO;

import java.io.Serializable;

public class MappingScreenConfigurationDetailsTO implements Serializable {

	/**
	 * Fixed serialization version, so serialized instances stay readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String channelName;
	private MappingScreenConfigurationTO mappingScreenConfigurationTO;
	
	public MappingScreenConfigurationDetailsTO(String channelName, MappingScreenConfigurationTO mappingScreenConfigurationTO) {
		this.channelName = channelName;
		this.mappingScreenConfigurationTO = mappingScreenConfigurationTO;
	}
	
	public String getChannelName() {
		return channelName;
	}
	
	public MappingScreenConfigurationTO getMappingScreenConfigurationTO() {
		return mappingScreenConfigurationTO;
	}
	
	/**
	 * Builds one " | "-separated line, where the nested configuration is rendered by its own
	 * toString and null values print as "null".
	 */
	public String toString()
	{
		return new String(
				new StringBuilder()
				.append("ChannelName = ").append(channelName).append(" | ")
				.append("mappingScreenConfigurationTO = ").append(mappingScreenConfigurationTO));
	}
}
