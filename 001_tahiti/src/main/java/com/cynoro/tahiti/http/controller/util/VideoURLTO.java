/*
 * Holds a video URL with an optional stream session ID and an optional list of locales. The
 * shorter constructors all call the full one and pass null for whatever they leave out.
 */
package com.cynoro.tahiti.http.controller.util;

import java.util.List;
import java.util.Locale;

public class VideoURLTO
	{

	private String url;
	private String streamSessionId;
	private List<Locale> locales;

	public VideoURLTO (String url, String streamSessionId, List<Locale> locales)
		{
		this.url = url;
		this.streamSessionId = streamSessionId;
		this.locales = locales;
		}

	public VideoURLTO (String url, List<Locale> locales)
		{
		this (url, null, locales);
		}

	public VideoURLTO (String url, String streamSessionId)
		{
		this (url, streamSessionId, null);
		}

	public VideoURLTO (String url)
		{
		this (url, null, null);
		}

	public String getUrl ()
		{
		return url;
		}

	public String getStreamSessionId ()
		{
		return streamSessionId;
		}

	public List<Locale> getLocales ()
		{
		return locales;
		}

	}
