/*
 * Carries the connection settings for a Lambda PMS connector: a checker time, a base URL and login
 * credentials. They are set once through the constructor and read back only through getters.
 * equals and hashCode cover all four values, while toString hides the password.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class LambdaPMSConnectorConfigurationTO {

    /**
     * This is a primitive int, so the no-argument constructor leaves it at 0 rather than null.
     */
    private int checkerTime;

    private String lpmsBaseUrl;

    private String lpmsUserName;

    private String lpmsPassword;

    public LambdaPMSConnectorConfigurationTO() {}

    public LambdaPMSConnectorConfigurationTO(int checkerTime, String lpmsBaseUrl, String lpmsUserName, String lpmsPassword) {
	this.checkerTime = checkerTime;
	this.lpmsBaseUrl = lpmsBaseUrl;
	this.lpmsUserName = lpmsUserName;
	this.lpmsPassword = lpmsPassword;
    }

    public int getCheckerTime() {
	return checkerTime;
    }

    public String getLpmsBaseUrl() {
	return lpmsBaseUrl;
    }

    public String getLpmsUserName() {
	return lpmsUserName;
    }

    public String getLpmsPassword() {
	return lpmsPassword;
    }

    @Override
    public boolean equals(Object other) {
	if (!(other instanceof LambdaPMSConnectorConfigurationTO)) {
	    return false;
	}

	LambdaPMSConnectorConfigurationTO castOther = (LambdaPMSConnectorConfigurationTO) other;

	return new EqualsBuilder().append(checkerTime, castOther.checkerTime)
	    .append(lpmsBaseUrl, castOther.lpmsBaseUrl)
	    .append(lpmsUserName, castOther.lpmsUserName)
	    .append(lpmsPassword, castOther.lpmsPassword)
	    .isEquals();
    }

    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(checkerTime).append(lpmsBaseUrl).append(lpmsUserName).append(lpmsPassword).toHashCode();
    }

    @Override
    public String toString() {
	// The password is replaced by eight asterisks whenever it is set, so the output shows only
	// whether one exists and never its length; a null password still prints as null.
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
	    .append("checkerTime", checkerTime)
	    .append("lpmsBaseUrl", lpmsBaseUrl) 
	    .append("lpmsUserName", lpmsUserName)
	    .append("lpmsPassword", lpmsPassword == null ? null : "********")
	    .toString();
    }

}
