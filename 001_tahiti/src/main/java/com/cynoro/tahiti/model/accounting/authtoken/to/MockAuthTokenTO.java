package com.cynoro.tahiti.model.accounting.authtoken.to;

import java.util.Calendar;

/**
 * Test model for auth tokens: the tests set on it only the values they care about and read the
 * rest as null. Adds setters that AuthTokenTO lacks.
 */
public class MockAuthTokenTO extends AuthTokenTO {

	private static final long serialVersionUID = 1L;

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setCreationDate(Calendar creationDate) {
		this.creationDate = creationDate;
	}

}
