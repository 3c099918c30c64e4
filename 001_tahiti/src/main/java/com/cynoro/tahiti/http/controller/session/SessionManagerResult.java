package com.cynoro.tahiti.http.controller.session;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;

import java.io.Serializable;

/**
 * All fields start null, and nothing here ties authError to the other results, so callers check
 * each field they read.
 */
public class SessionManagerResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * One of the AuthErrors values, or null when none was set.
	 */
	private AuthErrors authError;
	private SessionAccountingTO sessionAccountingTO;
	private GuestTO guestTO;
	private AccountDetailsTO accountDetailsTO;
	private DeviceTO deviceTO;
	private AuthTokenTO authTokenTO;
	
	/**
	 * @return the authError
	 */
	public AuthErrors getAuthError() {
		return authError;
	}
	/**
	 * @param authError the authError to set
	 */
	public void setAuthError(AuthErrors authError) {
		this.authError = authError;
	}
	
	/**
	 * @return the sessionAccountingTO
	 */
	public SessionAccountingTO getSessionAccountingTO() {
		return sessionAccountingTO;
	}
	
	/**
	 * @param sessionAccountingTO the sessionAccountingTO to set
	 */
	public void setSessionAccountingTO(SessionAccountingTO sessionAccountingTO) {
		this.sessionAccountingTO = sessionAccountingTO;
	}
	
	/**
	 * @return the guestTO
	 */
	public GuestTO getGuestTO() {
		return guestTO;
	}
	
	/**
	 * @param guestTO the guestTO to set
	 */
	public void setGuestTO(GuestTO guestTO) {
		this.guestTO = guestTO;
	}
	
	/**
	 * @return the accountDetailsTO
	 */
	public AccountDetailsTO getAccountDetailsTO() {
		return accountDetailsTO;
	}
	
	/**
	 * @param accountDetailsTO the accountDetailsTO to set
	 */
	public void setAccountDetailsTO(AccountDetailsTO accountDetailsTO) {
		this.accountDetailsTO = accountDetailsTO;
	}
	
	/**
	 * @return the deviceTO
	 */
	public DeviceTO getDeviceTO() {
		return deviceTO;
	}
	
	/**
	 * @param deviceTO the deviceTO to set
	 */
	public void setDeviceTO(DeviceTO deviceTO) {
		this.deviceTO = deviceTO;
	}
	
	/**
	 * @return the authTokenTO
	 */
	public AuthTokenTO getAuthTokenTO() {
		return authTokenTO;
	}
	
	/**
	 * @param authTokenTO the authTokenTO to set
	 */
	public void setAuthTokenTO(AuthTokenTO authTokenTO) {
		this.authTokenTO = authTokenTO;
	}
		
}
