/*
 * Extends an order record with its name, its kind and a nested collection of child entries of the
 * same type, so a whole ordering tree can be held as one object. Equality, hashing and text output
 * start from the base record's versions and then add the three extra fields, recursing into the
 * children.
 */
package com.cynoro.tahiti.model.application.applicationorder.to;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ApplicationOrderDetailsTO
	extends ApplicationOrderTO {

	private static final long serialVersionUID = 1L;
	
	private String appName;
	private AppType type;
	
	private Collection<ApplicationOrderDetailsTO> applications;
	
	public ApplicationOrderDetailsTO () {
		super();
	}
	
	/**
	 * The first four arguments go to the base record; the children collection is kept as the same
	 * reference, not copied.
	 */
	public ApplicationOrderDetailsTO(Long id, String appId, String parentAppId, int position, 
			String appname, AppType type, Collection<ApplicationOrderDetailsTO> applications) {
		super(id, appId, parentAppId, position);
		this.appName = appname;
		this.type = type;
		this.applications = applications;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public AppType getType() {
		return type;
	}

	public void setType(AppType type) {
		this.type = type;
	}

	public Collection<ApplicationOrderDetailsTO> getApplications() {
		return applications;
	}

	public void setApplications(Collection<ApplicationOrderDetailsTO> applications) {
		this.applications = applications;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ApplicationOrderDetailsTO)) {
			return false;
		}
		ApplicationOrderDetailsTO castOther = (ApplicationOrderDetailsTO) other; 
		// Equal only when the base fields match and the names, kinds and child collections are
		// equal; the collections compare their elements with this same method, so the check walks
		// down the whole tree.
		return new EqualsBuilder().appendSuper(super.equals(castOther))
				.append(appName, castOther.appName)
				.append(type, castOther.type)
				.append(applications, castOther.applications).isEquals();
	}

	@Override
	public int hashCode() {
		// Mixes in the base hash first so objects equal under equals hash alike; the children make
		// the cost grow with the size of the tree.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(appName)
				.append(type)
				.append(applications)
				.toHashCode();
	}

	@Override
	public String toString() {
		// Uses multi-line style and prints the children as well, so output for a deep tree is
		// long.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("appName", appName)
				.append("type", type)
				.append("applications", applications)
				.toString();
	}
}
