/*
 * Enumerates two constants, VIDEO and AUDIO, with no fields or behavior.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

public enum ChannelDataType {
	VIDEO, AUDIO;
}
