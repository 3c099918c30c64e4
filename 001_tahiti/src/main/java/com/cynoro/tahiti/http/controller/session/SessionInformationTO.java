/*
 * Carries the details of one device session: user, device, account and session accounting ids,
 * locales, token, device session id, client IP, user agent, finish date, user name and roles.
 * deviceId, physicalId, sessionAccountingId, userName and roles are final and set only by the
 * constructor; the rest have setters. equals, hashCode and toString all cover every one of the
 * thirteen fields.
 */
package com.cynoro.tahiti.http.controller.session;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SessionInformationTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    /**
     * Final fields like this one have no setter and keep their constructor value for the life of
     * the object.
     */
    private final Long deviceId;
    private final String physicalId;
    private final String sessionAccountingId;
    private Long accountId;
    /**
     * The list is stored by reference in the constructor and setter, so later changes the caller
     * makes to it show up here and in equals.
     */
    private List<Locale> locales;
    private String token;
    private String deviceSessionId;
    private String deviceIp;
    private String userAgent;
    /**
     * Also stored by reference, so changing the Calendar outside changes this session's finish
     * date.
     */
    private Calendar finishDate;
    private final String userName;
    /**
     * Only the reference is final; the collection returned by getRoles can still be changed in
     * place.
     */
    private final Collection<String> roles;


    /**
     * All thirteen values are positional and several share the String type, so swapping two of
     * them, such as token and deviceSessionId, still compiles. No value is checked for null.
     */
    public SessionInformationTO(String userId,
                                Long deviceId,
                                String physicalId,
                                String sessionAccountingId,
                                Long accountId,
                                List<Locale> locales,
                                String token,
                                String deviceSessionId,
                                String deviceIp,
                                String userAgent,
                                Calendar finishDate,
                                String userName,
                                Collection<String> roles)
    {
        this.userId = userId;
        this.deviceId = deviceId;
        this.physicalId = physicalId;
        this.sessionAccountingId = sessionAccountingId;
        this.accountId = accountId;
        this.locales = locales;
        this.token = token;
        this.deviceSessionId = deviceSessionId;
        this.deviceIp = deviceIp;
        this.userAgent = userAgent;
        this.finishDate = finishDate;
        this.userName = userName;
        this.roles = roles;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public String getPhysicalId() {
        return this.physicalId;
    }

    public String getSessionAccountingId() {
        return this.sessionAccountingId;
    }

    public Long getAccountId() {
        return this.accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public List<Locale> getLocales() {
        return this.locales;
    }

    public void setLocales(List<Locale> locales) {
        this.locales = locales;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceSessionId() {
        return this.deviceSessionId;
    }

    public void setDeviceSessionId(String deviceSessionId) {
        this.deviceSessionId = deviceSessionId;
    }

    public String getDeviceIp() {
        return this.deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Calendar getFinishDate() {
        return this.finishDate;
    }

    public void setFinishDate(Calendar finishDate) {
        this.finishDate = finishDate;
    }

    public String getUserName() {
        return this.userName;
    }

    public Collection<String> getRoles() {
        return this.roles;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        if ((this == other))
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof SessionInformationTO))
            return false;
        SessionInformationTO castOther = (SessionInformationTO) other;
        // The locales and roles values are compared through their own equals, so the result for
        // roles depends on the concrete collection type.
        return new EqualsBuilder().append(this.userId, castOther.userId)
                .append(this.deviceId, castOther.deviceId)
                .append(this.physicalId, castOther.physicalId)
                .append(this.sessionAccountingId, castOther.sessionAccountingId)
                .append(this.accountId, castOther.accountId)
                .append(this.locales, castOther.locales)
                .append(this.token, castOther.token)
                .append(this.deviceSessionId, castOther.deviceSessionId)
                .append(this.deviceIp, castOther.deviceIp)
                .append(this.userAgent, castOther.userAgent)
                .append(this.finishDate, castOther.finishDate)
                .append(this.userName, castOther.userName)
                .append(this.roles, castOther.roles)
                .isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from the same thirteen fields, so calling any setter changes the hash; an instance
        // stored as a hash key must not be changed while stored.
        return new HashCodeBuilder().append(this.userId)
                .append(this.deviceId)
                .append(this.physicalId)
                .append(this.sessionAccountingId)
                .append(this.accountId)
                .append(this.locales)
                .append(this.token)
                .append(this.deviceSessionId)
                .append(this.deviceIp)
                .append(this.userAgent)
                .append(this.finishDate)
                .append(this.userName)
                .append(this.roles)
                .toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints each field on its own line after the class name and identity hash that
        // Object.toString gives.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("userId", this.userId)
                .append("deviceId", this.deviceId)
                .append("physicalId", this.physicalId)
                .append("sessionAccountingId", this.sessionAccountingId)
                .append("accountId", this.accountId)
                .append("locales", this.locales)
                .append("token", this.token)
                .append("deviceSessionId", this.deviceSessionId)
                .append("deviceIp", this.deviceIp)
                .append("userAgent", this.userAgent)
                .append("finishDate", this.finishDate)
                .append("userName", this.userName)
                .append("roles", this.roles)
                .toString();
    }

}
