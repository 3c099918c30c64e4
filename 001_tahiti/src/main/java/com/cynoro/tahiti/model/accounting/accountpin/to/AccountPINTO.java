/*
 * A serializable value object for one account PIN, holding the row id, the owning account, the PIN
 * value and its type. Equality and hash cover all four fields, so two objects that differ only in
 * id are not equal.
 */
package com.cynoro.tahiti.model.accounting.accountpin.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AccountPINTO implements Serializable {

	private static final long serialVersionUID = -2017102613418995918L;
	
	/**
	 * Null until the row is stored; the only field set both by the constructor and a setter, so
	 * callers fill it in after create.
	 */
	private Long accountPinId;
    private Long accountId;
    private String pinValue;
    private AccountPINType pinType;

    public AccountPINTO(Long accountPinId, Long accountId, String pinValue,
			AccountPINType pinType) {
		super();
		this.accountPinId = accountPinId;
		this.accountId = accountId;
		this.pinValue = pinValue;
		this.pinType = pinType;
	}
    
    public Long getAccountPinId() {
		return accountPinId;
	}

    public void setAccountPinId(Long accountPinId) {
		this.accountPinId = accountPinId;
	}
    
    public Long getAccountId() {
		return accountId;
	}
    
    public String getPinValue() {
		return pinValue;
	}

    public void setPinValue(String pinValue) {
		this.pinValue = pinValue;
	}

    public AccountPINType getPinType() {
		return pinType;
	}
	 
	/**
	 * Prints the account, value and type but not accountPinId, so two unequal objects can print
	 * the same.
	 */
	public String toString() {
        return new String(new StringBuilder()
                .append("AccountId = ").append(this.accountId)
                .append(" | ")
                .append("pinValue = ").append(this.pinValue)
                .append(" | ")
                .append("type = ").append(this.pinType)
                .toString());
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountPINTO)) {
            return false;
        }
        AccountPINTO castOther = (AccountPINTO) other;
        // Compares id, account, value and type in order; null fields are handled by EqualsBuilder
        // and count as equal only to null.
        return new EqualsBuilder()
                .append(accountPinId, castOther.accountPinId)
                .append(accountId, castOther.accountId)
                .append(pinValue, castOther.pinValue)
                .append(pinType, castOther.pinType).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always share a hash code.
        return new HashCodeBuilder().append(accountPinId).append(accountId).append(pinValue)
        		.append(pinType).toHashCode();
    }
}
