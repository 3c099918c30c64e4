/*
 * EasyMock argument matcher that accepts an AccountPINTO when its ids, account and pin type equal
 * those of the expected object and the stored plain PIN checks against the argument's PIN value.
 */
package com.cynoro.tahiti.model.util;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.util.encrypter.PasswordEncrypter;

import org.easymock.IArgumentMatcher;

public class AccountPINMatcher implements IArgumentMatcher {

    private AccountPINTO accountPINTO;
    private String pinValue;

    public AccountPINMatcher(AccountPINTO accountPINTO, String pinValue) {
        this.accountPINTO = accountPINTO;
        this.pinValue = pinValue;
    }

    public boolean matches(Object o) {

        if (o instanceof AccountPINTO == false) {
            return false;
        }

        AccountPINTO castOther = (AccountPINTO) o;

        // Ids match when both are null or when they are equal. Account id and pin type must be
        // non-null on the expected object. The PIN is tested with checkDigest against the
        // argument's value, not by plain equality.
        if ((accountPINTO.getAccountPinId() == null && castOther.getAccountPinId() == null  || 
                accountPINTO.getAccountPinId() != null && accountPINTO.getAccountPinId().equals(castOther.getAccountPinId())) 
                && accountPINTO.getAccountId().equals(castOther.getAccountId())
                && accountPINTO.getPinType().equals(castOther.getPinType()) 
                && PasswordEncrypter.getInstance().checkDigest(pinValue,castOther.getPinValue()))
            return true;

        return false;
    }

    public void appendTo(StringBuffer stringBuffer) {
        stringBuffer.append("eqAccountPINTO(");
        stringBuffer.append(accountPINTO);
        stringBuffer.append(", \"");
        stringBuffer.append(pinValue);
        stringBuffer.append("\"\")");
    }
}
