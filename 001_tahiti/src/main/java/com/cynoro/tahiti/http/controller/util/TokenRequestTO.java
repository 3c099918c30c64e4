/*
 * Holds a token and a flag telling whether it was read from a cookie.
 */
package com.cynoro.tahiti.http.controller.util;

public class TokenRequestTO
	{

	private String token;
	private boolean fromCookie;

	public TokenRequestTO (String token, boolean fromCookie)
		{
		super ();
		this.token = token;
		this.fromCookie = fromCookie;
		}

	public String getToken ()
		{
		return token;
		}

	public boolean getFromCookie ()
		{
		return fromCookie;
		}

	}
