/*
 * Wraps a servlet request together with client details taken from it: the user agent, remote
 * address and country code come from ControllerUtils, and the physical ID and account ID come from
 * the session information SessionManager keeps for the request. The request constructor reads all
 * of these once, so later changes to the session are not seen. The other constructors, and the
 * setters, let callers build or adjust an instance without going through the session lookup.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.http.controller.session.SessionInformationTO;
import com.cynoro.tahiti.http.controller.session.SessionManager;

import javax.servlet.http.HttpServletRequest;

public class HttpRequest
	{

	private HttpServletRequest request;
	private String userAgent;
	private String remoteAddr;
	private String physicalId;
	private String countryCode;
	private Long accountId;

	/**
	 * Leaves every field null; callers fill them through the setters.
	 */
	public HttpRequest()
		{
		}

	public HttpRequest (HttpServletRequest request)
		{
		super();
		userAgent = ControllerUtils.getUserAgent (request);
		remoteAddr = ControllerUtils.getRemoteAddr (request);

		// With no session information for the request, physicalId and accountId stay null while
		// the other fields are still filled.
		SessionInformationTO sessionInformationTO = SessionManager.getSessionInformation (request);
		if (sessionInformationTO != null)
			{
			physicalId = sessionInformationTO.getPhysicalId ();
			accountId = sessionInformationTO.getAccountId ();
			}

		countryCode = ControllerUtils.getCountryCode (request);
		this.request = request;
		}

	/**
	 * Stores the given values as they are, without consulting the request or the session, so the
	 * fields need not match the request.
	 */
	public HttpRequest (HttpServletRequest request, String userAgent, String remoteAddr, String physicalId, String countryCode, Long accountId)
		{
		this.request = request;
		this.userAgent = userAgent;
		this.remoteAddr = remoteAddr;
		this.physicalId = physicalId;
		this.countryCode = countryCode;
		this.accountId = accountId;
		}

	public HttpServletRequest getRequest ()
		{
		return request;
		}

	public void setRequest (HttpServletRequest request)
		{
		this.request = request;
		}

	public String getUserAgent ()
		{
		return userAgent;
		}

	public void setUserAgent (String userAgent)
		{
		this.userAgent = userAgent;
		}

	public String getRemoteAddr ()
		{
		return remoteAddr;
		}

	public void setRemoteAddr (String remoteAddr)
		{
		this.remoteAddr = remoteAddr;
		}

	public String getPhysicalId ()
		{
		return physicalId;
		}

	public void setPhysicalId (String physicalId)
		{
		this.physicalId = physicalId;
		}

	public String getCountryCode ()
		{
		return countryCode;
		}

	public void setCountryCode (String countryCode)
		{
		this.countryCode = countryCode;
		}

	public Long getAccountId ()
		{
		return accountId;
		}

	public void setAccountId (Long accountId)
		{
		this.accountId = accountId;
		}

	}
