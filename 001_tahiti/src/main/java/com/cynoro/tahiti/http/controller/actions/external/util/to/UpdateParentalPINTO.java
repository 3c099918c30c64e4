/*
 * Holds an account id, a new PIN and an old PIN, all stored unchecked by the constructor and
 * readable only through getters. getAccountPIN returns the account id, and both PIN strings come
 * back exactly as passed.
 */
package com.cynoro.tahiti.http.controller.actions.external.util.to;

public class UpdateParentalPINTO {
	
	private Long accountId;
	private String newPIN;
	private String oldPIN;
	
	public UpdateParentalPINTO(Long accountId, String newPIN,
			String oldPIN) {
		this.accountId = accountId;
		this.newPIN = newPIN;
		this.oldPIN = oldPIN;
	}

	/**
	 * @return the accountId
	 */
	public Long getAccountPIN() {
		return accountId;
	}

	/**
	 * @return the newPIN
	 */
	public String getNewPIN() {
		return newPIN;
	}

	/**
	 * @return the oldPIN
	 */
	public String getOldPIN() {
		return oldPIN;
	}
}
