/*
 * Model exception carrying the login name and account id of an account that already has an
 * activation date, as raised by ActivateAccountAction when activation is attempted again.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class LoginAlreadyActiveException extends ModelException {

	private static final long serialVersionUID = 1L;

	private String loginName;

	private Long accountId;

	public LoginAlreadyActiveException(String loginName, Long accountId) {
		this.loginName = loginName;
		this.accountId = accountId;
	}

	public String getLoginName() {
		return loginName;
	}

	public Long getAccountId() {
		return accountId;
	}

}
