/*
 * Holds one plug-in configuration as a serializable value object. The constructor sets all twelve
 * fields, the getters read them back, and only the screen id has a setter. equals, hashCode and
 * toString each walk the same twelve fields through commons-lang builders, so two instances with
 * equal values compare equal and hash alike.
 */
package com.cynoro.tahiti.model.plugin.pluginconfiguration.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PlugInConfigurationTO implements Serializable {

	/** The serial version UID of this class. Needed for serialization. */
	private static final long serialVersionUID = 1L;

	private String plugInConfigurationId;

	private String plugInScreenId;

	private boolean selectAccount;

	private boolean password;

	private String classNameInformation;

	private String imgMenuOn;

	private String imgMenuOff;

	private boolean beta;

	private String version;

	private String applicationId;

	private String corelibVersion;

	private String jsdkVersion;

	/**
	 * Stores each argument as given with no null or format checks, so any String field, the id
	 * included, may be null.
	 */
	public PlugInConfigurationTO(String plugInConfigurationId,
			String plugInScreenId, boolean selectAccount, boolean password,
			String classNameInformation, String imgMenuOn, String imgMenuOff,
			boolean beta, String version, String applicationId,
			String corelibVersion, String jsdkVersion) {
		this.plugInConfigurationId = plugInConfigurationId;
		this.plugInScreenId = plugInScreenId;
		this.selectAccount = selectAccount;
		this.password = password;
		this.classNameInformation = classNameInformation;
		this.imgMenuOn = imgMenuOn;
		this.imgMenuOff = imgMenuOff;
		this.beta = beta;
		this.version = version;
		this.applicationId = applicationId;
		this.corelibVersion = corelibVersion;
		this.jsdkVersion = jsdkVersion;
	}

	public String getClassNameInformation() {
		return classNameInformation;
	}

	public String getImgMenuOff() {
		return imgMenuOff;
	}

	public String getImgMenuOn() {
		return imgMenuOn;
	}

	public String getPlugInConfigurationId() {
		return plugInConfigurationId;
	}

	public String getPlugInScreenId() {
		return plugInScreenId;
	}

	/**
	 * The screen id takes part in equals and hashCode, so changing it on an instance already held
	 * in a HashSet, or used as a HashMap key, leaves that entry filed under the old hash.
	 */
	public void setPlugInScreenId(String plugInScreenId) {
		this.plugInScreenId = plugInScreenId;
	}

	public boolean getPassword() {
		return password;
	}

	public boolean getSelectAccount() {
		return selectAccount;
	}

	public boolean isBeta() {
		return beta;
	}

	public String getVersion() {
		return version;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getCorelibVersion() {
		return corelibVersion;
	}

	public String getJsdkVersion() {
		return jsdkVersion;
	}

	/**
	 * Returns false for null and for any object that is not a PlugInConfigurationTO, but accepts
	 * subclasses. Fields are compared null-safely, so two null ids count as equal, and every one
	 * of the twelve fields must match.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PlugInConfigurationTO))
			return false;
		PlugInConfigurationTO castOther = (PlugInConfigurationTO) other;
		return new EqualsBuilder().append(plugInConfigurationId,
				castOther.plugInConfigurationId)
				.append(plugInScreenId, castOther.plugInScreenId)
				.append(selectAccount, castOther.selectAccount)
				.append(password, castOther.password)
				.append(classNameInformation, castOther.classNameInformation)
				.append(imgMenuOn, castOther.imgMenuOn)
				.append(imgMenuOff, castOther.imgMenuOff)
				.append(beta, castOther.beta)
				.append(version, castOther.version)
				.append(applicationId, castOther.applicationId)
				.append(corelibVersion, castOther.corelibVersion)
				.append(jsdkVersion, castOther.jsdkVersion).isEquals();
	}

	/**
	 * Hashes exactly the fields equals compares, in the same order, which keeps the
	 * equals/hashCode contract. A field added to one of the two methods must be added to the
	 * other.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(plugInConfigurationId)
				.append(plugInScreenId).append(selectAccount).append(password)
				.append(classNameInformation).append(imgMenuOn)
				.append(imgMenuOff).append(beta).append(version)
				.append(applicationId).append(corelibVersion).append(jsdkVersion)
				.toHashCode();
	}

	/**
	 * Starts with Object's own toString, the class name and identity hash, then prints one field
	 * per line.
	 */
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("plugInConfigurationId", plugInConfigurationId)
				.append("plugInScreenId", plugInScreenId)
				.append("selectAccount", selectAccount)
				.append("password", password)
				.append("classNameInformation", classNameInformation)
				.append("imgMenuOn", imgMenuOn)
				.append("imgMenuOff", imgMenuOff)
				.append("beta", beta)
				.append("version", version)
				.append("applicationId", applicationId)
				.append("corelibVersion", corelibVersion)
				.append("jsdkVersion", jsdkVersion)
				.toString();
	}

}
