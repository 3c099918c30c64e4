/*
 * Carries a user name, a password and a collection of RoleTO as a serializable value whose
 * equality and hash cover all three fields, while its string form hides the password.
 */
package com.cynoro.tahiti.model.admin.userfacade.to;

import com.cynoro.tahiti.model.admin.role.to.RoleTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A user with its password and the roles it has.
 */
public class UserDetailsTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String password;

	private Collection<RoleTO> roleTOs;

	public UserDetailsTO(String name, String password, Collection<RoleTO> roleTOs) {
		this.name = name;
		this.password = password;
		this.roleTOs = roleTOs;
	}

	public String getName() {
		return this.name;
	}

	public String getPassword() {
		return this.password;
	}

	public Collection<RoleTO> getRoleTOs() {
		return this.roleTOs;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof UserDetailsTO)) {
			return false;
		}
		UserDetailsTO castOther = (UserDetailsTO) other;
		// The password takes part in equality, so two objects with the same name and roles but
		// different passwords are not equal.
		return new EqualsBuilder()
				.append(this.name, castOther.name)
				.append(this.password, castOther.password)
				.append(this.roleTOs, castOther.roleTOs)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(this.name)
				.append(this.password)
				.append(this.roleTOs)
				.toHashCode();
	}

	@Override
	public String toString() {
		// Any non-null password, even an empty one, prints as "****" and a null one as null, so
		// this output never shows the stored text or its length.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("name", this.name)
				.append("password", this.password == null ? null : "****")
				.append("roleTOs", this.roleTOs)
				.toString();
	}

}
