package com.cynoro.tahiti.model.accounting.loginfacade.to;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;

import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Pairs an account with a login token and its expiry. All fields are mutable and may be null, and
 * nothing here checks the token against validUntil.
 */
public class LoginAccountTO {
	// Attributes

	private AccountTO accountTO;
	private String token;
	private Calendar validUntil;

	// Constructors

	/**
	 * Creates a LoginAccountTO
	 * 
	 */
	public LoginAccountTO(AccountTO accountTO,
			String token,
			Calendar validUntil) {
		// Values are stored as given. The Calendar is held by reference, so later changes by the
		// caller show up here and in equals.
		this.accountTO = accountTO;
		this.token = token;
		this.validUntil = validUntil;
	}

	// Getters & Setters

	/**
	 * Returns accountTO
	 * @return accountTO
	 */
	public AccountTO getAccountTO() {
		return accountTO;
	}

	/**
	 * Sets accountTO
	 * @param accountTO New accountTO
	 */
	public void setAccountTO(AccountTO accountTO) {
		this.accountTO = accountTO;
	}

	/**
	 * Returns token
	 * @return token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * Sets token
	 * @param token New token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Returns validUntil
	 * @return validUntil
	 */
	public Calendar getValidUntil() {
		return validUntil;
	}

	/**
	 * Sets validUntil
	 * @param validUntil New validUntil
	 */
	public void setValidUntil(Calendar validUntil) {
		this.validUntil = validUntil;
	}

	// Overridden methods

	/**
	 * Indicates whether some other object is "equal to" this one.
	 * 
	 * @param	other	Object to compare
	 * 
	 * @return	boolean	true if some object is "equal to" this one.
	 */
	public boolean equals(Object other) {
		if ((other instanceof LoginAccountTO) == false) {
			return false;
		}
		LoginAccountTO castOther = (LoginAccountTO) other;
		// Two logins are equal only if account, token and expiry all match. Calendar equality also
		// compares calendar settings, not just the instant. A null argument fails the instanceof
		// test and gives false.
		return new EqualsBuilder().append(accountTO, castOther.accountTO)
				.append(token, castOther.token)
				.append(validUntil, castOther.validUntil).isEquals();
	}

	/**
	 * Returns a hash code value for the object.
	 * 
	 * @return	int		a hash code value for this object.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(accountTO).append(token).append(
				validUntil).toHashCode();
	}

	/**
	 * Returns a string representation of the object.
	 * 
	 * @return	String	a string representation of the object.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("accountTO", accountTO)
				.append("token", token).append("validUntil", validUntil)
				.toString();
	}

}
