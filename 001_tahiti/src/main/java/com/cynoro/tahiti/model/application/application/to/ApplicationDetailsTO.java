/*
 * Extends the application TO with three absolute paths, for the installer and for the enabled and
 * disabled icons, mapped to the same Application table. The full constructor passes the nine base
 * fields to ApplicationTO and stores the three paths. equals, hashCode and toString each start
 * from the superclass result and then add the three paths. Two details objects are therefore equal
 * only if the base fields and all three paths match.
 */
package com.cynoro.tahiti.model.application.application.to;

import com.cynoro.util.dao.Table;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * TO que representa el TO de una aplicación que en sus atributos contiene las rutas absolutas del installer y
 * de los iconos.
 */
@Table (name = "Application")
public class ApplicationDetailsTO extends ApplicationTO {

	private static final long serialVersionUID = 1L;

	// Held alongside the base TO's installerPath and icon paths, which this class leaves
	// unchanged.
	private String installerAbsolutePath;

	private String iconAbsolutePathEnabled;

	private String iconAbsolutePathDisabled;

	public ApplicationDetailsTO() {
		super();
	}

	public ApplicationDetailsTO(String id, String appId,
			String appName, String iconPathEnabled, String iconPathDisabled,
			String installerPath, boolean enabled, ApplicationExecType execType, String version,
			String installerAbsolutePath, String iconAbsolutePathEnabled, String iconAbsolutePathDisabled) {
		super(id, appId, appName, iconPathEnabled, iconPathDisabled, installerPath, enabled, execType, version);
		this.installerAbsolutePath = installerAbsolutePath;
		this.iconAbsolutePathEnabled = iconAbsolutePathEnabled;
		this.iconAbsolutePathDisabled = iconAbsolutePathDisabled;
	}
	
	public String getInstallerAbsolutePath() {
		return installerAbsolutePath;
	}

	public void setInstallerAbsolutePath(String installerAbsolutePath) {
		this.installerAbsolutePath = installerAbsolutePath;
	}

	public String getIconAbsolutePathEnabled() {
		return iconAbsolutePathEnabled;
	}

	public void setIconAbsolutePathEnabled(String iconAbsolutePathEnabled) {
		this.iconAbsolutePathEnabled = iconAbsolutePathEnabled;
	}

	public String getIconAbsolutePathDisabled() {
		return iconAbsolutePathDisabled;
	}

	public void setIconAbsolutePathDisabled(String iconAbsolutePathDisabled) {
		this.iconAbsolutePathDisabled = iconAbsolutePathDisabled;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object other) {
		// instanceof also returns false for null, so null needs no separate check.
		if (!(other instanceof ApplicationDetailsTO))
			return false;
		ApplicationDetailsTO castOther = (ApplicationDetailsTO) other;
		// The superclass comparison runs first; the three path comparisons are added on top of it.
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(installerAbsolutePath, castOther.installerAbsolutePath)
				.append(iconAbsolutePathEnabled, castOther.iconAbsolutePathEnabled)
				.append(iconAbsolutePathDisabled, castOther.iconAbsolutePathDisabled)
				.isEquals();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Built from the same fields as equals, including the superclass hash, so equal objects
		// get equal hash codes.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(installerAbsolutePath).append(iconAbsolutePathEnabled).append(iconAbsolutePathDisabled)
				.toHashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Multi-line style prints the superclass fields followed by the three absolute paths, one
		// per line.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString()).append("installerAbsolutePath", installerAbsolutePath).append("iconAbsolutePathEnabled", iconAbsolutePathEnabled).append("iconAbsolutePathDisabled", iconAbsolutePathDisabled).toString();
	}
	
}
