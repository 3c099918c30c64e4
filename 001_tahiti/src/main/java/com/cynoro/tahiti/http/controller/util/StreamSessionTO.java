/*
 * Holds a serializable, read-only record of a stream session: a key, session ID, physical ID, user
 * ID, ticket, device type, user agent and video server protocol. The constructor sets every field
 * and there are no setters, so the values never change after creation, but none of them is checked
 * for null.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.model.configuration.videoserver.VideoServerProtocol;

import java.io.Serializable;

public class StreamSessionTO implements Serializable
	{

	private static final long serialVersionUID = 1L;

	private String key;
	private String streamSessionId;
	private String physicalId;
	private String userId;
	private String ticket;
	private String deviceType;
	private String userAgent;
	private VideoServerProtocol protocol;

	public StreamSessionTO (String key, String streamSessionId, String physicalId, String userId, String ticket, String deviceType,
													String userAgent, VideoServerProtocol protocol)
		{
		super ();
		this.key = key;
		this.streamSessionId = streamSessionId;
		this.physicalId = physicalId;
		this.userId = userId;
		this.ticket = ticket;
		this.deviceType = deviceType;
		this.userAgent = userAgent;
		this.protocol = protocol;

		}

	public String getKey ()
		{
		return key;
		}

	public String getStreamSessionId ()
		{
		return streamSessionId;
		}

	public String getPhysicalId ()
		{
		return physicalId;
		}

	public String getUserId ()
		{
		return userId;
		}

	public String getTicket ()
		{
		return ticket;
		}

	public String getDeviceType ()
		{
		return deviceType;
		}

	public String getUserAgent ()
		{
		return userAgent;
		}

	public VideoServerProtocol getProtocol ()
		{
		return protocol;
		}

	}
