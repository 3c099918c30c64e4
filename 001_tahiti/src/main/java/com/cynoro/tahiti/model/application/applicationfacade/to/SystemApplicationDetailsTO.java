/*
 * Extends a system application record with two derived locations: the full URL of its installer
 * and the directory URL where its configuration lives. Transforms fills both from the installer
 * path. The class is bound to XML as the element systemApplicationDetails. Equality, hashing and
 * printing build on the parent's versions and add the two extra fields.
 */
package com.cynoro.tahiti.model.application.applicationfacade.to;

import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Field access means JAXB reads and writes the private fields directly, so the two extra fields
 * are marshalled even though they have no setters.
 */
@XmlRootElement(name = "systemApplicationDetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class SystemApplicationDetailsTO extends SystemApplicationTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Public-URL form of the installer path, or null when the installer path is null.
	 */
	private String installerAbsolutePath;
	/**
	 * Directory, ending in a slash, that contains the installer, built from the internal URL when
	 * the path is relative.
	 */
	private String configAbsolutePath;

	/**
	 * No-argument constructor needed by JAXB to build instances when unmarshalling.
	 */
	public SystemApplicationDetailsTO() {

	}

	public SystemApplicationDetailsTO(Long id, String appId, String appName,
			String changes, String version, String description,
			String screenshotPath, String installerPath,
			DeviceClass deviceClass, String installerAbsolutePath,
			String configAbsolutePath) {
		super(id, appId, appName, changes, version, description,
				screenshotPath, installerPath, deviceClass);
		this.installerAbsolutePath = installerAbsolutePath;
		this.configAbsolutePath = configAbsolutePath;
	}

	public String getInstallerAbsolutePath() {
		return installerAbsolutePath;
	}

	public String getConfigAbsolutePath() {
		return configAbsolutePath;
	}

	@Override
	public boolean equals(Object o) {
		// The instanceof test also returns false for null, before any cast.
		if (!(o instanceof SystemApplicationDetailsTO))
			return false;
		SystemApplicationDetailsTO castOther = (SystemApplicationDetailsTO) o;
		return new EqualsBuilder().appendSuper(super.equals(o)).append(
				installerAbsolutePath, castOther.installerAbsolutePath).append(
				configAbsolutePath, castOther.configAbsolutePath).isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal objects hash alike.
		return new HashCodeBuilder().appendSuper(super.hashCode()).append(
				installerAbsolutePath).append(configAbsolutePath).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("installerAbsolutePath",
						installerAbsolutePath).append("configAbsolutePath",
						configAbsolutePath).toString();
	}

}
