/*
 * Holds one account preference as a serializable value: an identifier, device and account
 * identifiers, a key from AccountPreferenceKey and its string value. All five fields are set once
 * in the constructor and only read afterwards. Equals, hashCode and toString all work over the
 * same five fields, so two instances built from the same values behave as one entry in sets and
 * maps.
 */
package com.cynoro.tahiti.model.accounting.accountpreference.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AccountPreferenceTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Long deviceId;
    private AccountPreferenceKey key;
    private String value;
    private Long accountId;

    public AccountPreferenceTO(Long id, Long deviceId, AccountPreferenceKey key, String value, Long accountId) {
        this.id = id;
        this.deviceId = deviceId;
        this.key = key;
        this.value = value;
        this.accountId = accountId;
    }

    public Long getId() {
        return id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public AccountPreferenceKey getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Long getAccountId() {
        return accountId;
    }
    
    @Override
    public String toString() {

        // Prints each field as name = value joined by " | ", with null fields printed as null;
        // e.g. id 5, no device, LOCALE, "en" and account 7 give "Id = 5 | deviceId = null | key =
        // LOCALE | value = en | accountId = 7".
        return new String(new StringBuilder("Id = ").append(id).append(
                " | ").append("deviceId = ").append(deviceId).append(
                " | ").append("key = ").append(key).append(
                " | ").append("value = ").append(value).append(
                " | ").append("accountId = ").append(accountId));
    }

    @Override
    public boolean equals(Object object) {

        if (object == null) {

            return false;
        }

        if (object == this) {

            return true;
        }

        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // AccountPreferenceTO, even when all fields match.
        if (object.getClass() != getClass()) {

            return false;
        }

        AccountPreferenceTO accountPreferenceTO = (AccountPreferenceTO) object;

        return new EqualsBuilder().append(id, accountPreferenceTO.getId()).append(
                deviceId, accountPreferenceTO.getDeviceId()).append(key, accountPreferenceTO.getKey()).append(
                value, accountPreferenceTO.getValue()).append(accountId, accountPreferenceTO.getAccountId()).isEquals();
    }

    @Override
    public int hashCode() {

        // Uses the same five fields as equals.
        return new HashCodeBuilder().append(id).append(deviceId).append(key).append(value).append(
                accountId).toHashCode();
    }
}
