/*
 * Serializable record of a video server host and its percentage; for host "h" at 50, toString
 * returns "Host = h | percentage = 50.0".
 */
package com.cynoro.tahiti.http.controller.util;

import java.io.Serializable;

public class VoDServer implements Serializable
	{

	private static final long serialVersionUID = 1L;

	private String host;
	private float percentage;

	public VoDServer (String host, float percentage)
		{
		this.host = host;
		this.percentage = percentage;
		}

	public String getHost ()
		{
		return host;
		}

	public float getPercentage ()
		{
		return percentage;
		}

	@Override
	public String toString ()
		{
		return new String (new StringBuilder ("Host = ").append (host).append (" | ").append ("percentage = ").append (percentage)
																										.toString ());
		}

	}
