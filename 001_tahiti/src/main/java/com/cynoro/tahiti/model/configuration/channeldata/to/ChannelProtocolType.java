/*
 * Enumerates five protocol constants, including DEFAULT, with no fields or behavior.
 */
package com.cynoro.tahiti.model.configuration.channeldata.to;

public enum ChannelProtocolType {
	UDP, HTTP, RTSP, URL, DEFAULT;
}
