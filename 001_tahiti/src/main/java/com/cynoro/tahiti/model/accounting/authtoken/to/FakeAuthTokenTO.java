/*
 * Auth token subclass whose getSessionAccountingId returns its own settable field rather than the
 * parent's value.
 */
package com.cynoro.tahiti.model.accounting.authtoken.to;

public class FakeAuthTokenTO extends AuthTokenTO {

	private static final long serialVersionUID = 1L;
	
	private String sessionAccountingId;

	@Override
	public String getSessionAccountingId() {
		return sessionAccountingId;
	}

	public void setSessionAccountingId(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
	}

}
